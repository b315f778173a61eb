/*
 * Starts the system camera for the avatar. It closes the avatar menu, creates a new output file,
 * stores that file on the HomeActivity and launches the capture with request code 31, the code the
 * fragment then sees in its activity result.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;
    
    CameraClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.avatarMenu != null) fragment.avatarMenu.close();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // nanoTime keeps each name distinct within a run, and the file sits at the root of
        // external storage.
        File photoFile = new File(Environment.getExternalStorageDirectory().getPath(), "IMG" + System.nanoTime() + ".jpeg");
        ((HomeActivity) fragment.getActivity()).setPhotoFile(photoFile);
        // The Uri is read back from the activity, so the camera writes to the same file the
        // activity holds when the result returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(((HomeActivity) fragment.getActivity()).getPhotoFile()));
        fragment.startActivityForResult(intent, 31);
    }
    
}

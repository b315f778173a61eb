/*
 * Closes the avatar menu, then opens the system picker over external image media with request code
 * 213, which lets the fragment tell this result apart from the camera's 31.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    
    final EditProfileFragment fragment;
    
    GalleryClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.avatarMenu != null) fragment.avatarMenu.close();
        Intent i = new Intent(Intent.ACTION_PICK,
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(i, 213);
    }
    
}

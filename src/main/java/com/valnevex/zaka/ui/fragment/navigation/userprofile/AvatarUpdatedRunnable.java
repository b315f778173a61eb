/*
 * Runs once an avatar upload has succeeded. It shows a short toast and loads the uploaded image's
 * thumbnail into the fragment's avatar view.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;

class AvatarUpdatedRunnable implements Runnable {

    final AvatarUploadCallback callback;

    AvatarUpdatedRunnable(final AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getActivity(), "Updated avatar successfully"
            , Toast.LENGTH_SHORT).show();
        // The placeholder shows until the thumbnail arrives. RGB_565 uses two bytes per pixel
        // instead of four and drops alpha.
        Picasso.with(callback.fragment.getActivity()).load(ImageUrls.getThumbUrl(callback.image
            .getImageID())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565)
            .into(callback.fragment.avatarImage);
    }
}

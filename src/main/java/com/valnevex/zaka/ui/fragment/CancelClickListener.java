/*
 * Handles the Cancel icon: while no upload is running and the fragment sits in a HomeActivity,
 * tapping it pops the current fragment.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class CancelClickListener implements View.OnClickListener {
    private final UploadPrivatePhotoFragment owner;

    CancelClickListener(UploadPrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored during an upload, so the screen cannot close while callbacks still
        // refer to the fragment.
        if (!owner.uploading) {
            FragmentActivity activity = owner.getActivity();

            if (activity != null && activity instanceof HomeActivity && owner.isAdded()) {
                ((HomeActivity) activity).popCurrentFragment();
            }
        }
    }
}

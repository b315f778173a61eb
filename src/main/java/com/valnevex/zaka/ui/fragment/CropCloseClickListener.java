/*
 * Closes the crop screen on click by popping the current fragment from HomeActivity, and does
 * nothing while a crop is running.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class CropCloseClickListener implements View.OnClickListener {
    final PhotoCropFragment fragment;

    CropCloseClickListener(PhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.isCropping) {
            FragmentActivity activity = this.fragment.getActivity();
            // The cast below needs a HomeActivity host and an attached fragment.
            if (activity != null && (activity instanceof HomeActivity) && this.fragment.isAdded()) {
                ((HomeActivity) this.fragment.getActivity()).popCurrentFragment();
            }
        }
    }
}

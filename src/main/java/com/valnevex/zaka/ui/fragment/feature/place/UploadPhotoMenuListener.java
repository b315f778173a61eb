package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;

/**
 * Dropdown action that starts the photo flow (camera, crop, upload). The upload screen picks this
 * place up from HomeActivity.tabIndex while the place profile is on the stack.
 */
class UploadPhotoMenuListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    UploadPhotoMenuListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
        ((HomeActivity) fragment.getActivity()).showFragment(CameraFragment.newInstance());
    }
}

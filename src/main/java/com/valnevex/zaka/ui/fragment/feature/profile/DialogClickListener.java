package com.valnevex.zaka.ui.fragment.feature.profile;

import android.content.DialogInterface;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;

/**
 * Handles click events from the photo options dialog
 */
class DialogClickListener implements DialogInterface.OnClickListener {
    final UserProfileFragment fragment;

    DialogClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item index. Index 0 opens CameraFragment, index 1 opens
        // ChoosePlaceFragment, and other values do nothing. Reordering the dialog items must keep
        // these in step.
        switch (which) {
            case 0:
                ((HomeActivity) fragment.getActivity()).showFragment(CameraFragment.newInstance());
                break;
            case 1:
                ((HomeActivity) fragment.getActivity()).showFragment(ChoosePlaceFragment.newDefaultInstance());
                break;
            default:
                break;
        }
    }
}

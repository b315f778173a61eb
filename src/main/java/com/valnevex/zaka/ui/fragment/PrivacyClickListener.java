/*
 * Opens the place chooser: a tap shows a ChoosePlaceFragment created with
 * newInstanceWithFlags(false, true) on the hosting HomeActivity.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;

class PrivacyClickListener implements View.OnClickListener {
    private final UploadPrivatePhotoFragment owner;

    PrivacyClickListener(UploadPrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) owner.getActivity()).showFragment(ChoosePlaceFragment.newInstanceWithFlags(false, true));
    }
}

/*
 * Click listener that ignores which view was clicked and asks the owning UserProfileFragment to
 * open its photo list.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

/**
 * Opens the photo list
 */
class ProfileClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    ProfileClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotos();
    }
}

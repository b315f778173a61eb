/*
 * Click listener that ignores the clicked view and asks the owning UserProfileFragment to open the
 * full place list.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

/**
 * Opens the place list
 */
class SeeAllPlacesClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    SeeAllPlacesClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPlacesList();
    }
}

/*
 * Click listener that ignores the clicked view and asks the owning UserProfileFragment to open the
 * full friend list.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

/**
 * Opens the friend list
 */
class SeeAllFriendsClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    SeeAllFriendsClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openFriendsList();
    }
}

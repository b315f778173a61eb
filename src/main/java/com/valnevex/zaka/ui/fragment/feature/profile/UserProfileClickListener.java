/*
 * Opens EditProfileFragment on the hosting HomeActivity whenever the view is clicked. The clicked
 * view itself is ignored, and the cast fails if the fragment's activity is any other type.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.EditProfileFragment;

/**
 * Opens the profile editor
 */
class UserProfileClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    UserProfileClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).showFragment(EditProfileFragment.newInstance());
    }
}

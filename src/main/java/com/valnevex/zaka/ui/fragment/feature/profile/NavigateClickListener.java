/*
 * Opens SettingsFragment, built with newInstance(true), on the hosting HomeActivity whenever the
 * view is clicked. The clicked view itself is ignored, and the cast fails for any other activity
 * type.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.privacy.SettingsFragment;

/**
 * Navigates the user to their personal settings
 */
class NavigateClickListener implements View.OnClickListener {
    final UserProfileFragment fragment;

    NavigateClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).showFragment(SettingsFragment.newInstance(true));
    }
}

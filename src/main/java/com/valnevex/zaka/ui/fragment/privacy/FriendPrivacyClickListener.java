/*
 * Opens the friend privacy screen from settings by passing a new FriendPrivacyFragment to the
 * host. The cast requires the fragment to be attached to a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendPrivacyFragment;

class FriendPrivacyClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FriendPrivacyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(FriendPrivacyFragment.newInstance());
    }
}

/*
 * Opens the screen for linking social accounts from settings. Going by the code, it shows a
 * LinkSocialAccountsFragment through the HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.LinkSocialAccountsFragment;

class OpenUserProfileClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenUserProfileClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(LinkSocialAccountsFragment.newInstance());
    }
}

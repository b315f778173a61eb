/*
 * Opens the email notification settings screen from settings by showing a new
 * EmailNotificationSettingsFragment through the HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class OpenScreenClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenScreenClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(EmailNotificationSettingsFragment.newInstance());
    }
}

/*
 * Opens push notification settings from the settings screen by showing a new
 * PushNotificationSettingsFragment through the HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class OpenSectionClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenSectionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(PushNotificationSettingsFragment.newInstance());
    }
}

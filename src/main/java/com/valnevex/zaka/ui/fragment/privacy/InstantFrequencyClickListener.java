/*
 * Saves INSTANT as the user's email frequency through the settings fragment's saveEmailSetting
 * when that option is tapped.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class InstantFrequencyClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    InstantFrequencyClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.saveEmailSetting("INSTANT");
    }
}

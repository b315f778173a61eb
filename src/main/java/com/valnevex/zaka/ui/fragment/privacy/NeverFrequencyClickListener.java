/*
 * Saves NEVER as the email frequency through saveEmailSetting. The public setting's NEVER goes
 * through NeverClickListener instead.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class NeverFrequencyClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    NeverFrequencyClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.saveEmailSetting("NEVER");
    }
}

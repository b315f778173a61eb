/*
 * Saves INFREQUENTLY as the email frequency through saveEmailSetting. It sits alongside the
 * listeners that save INSTANT and NEVER.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class InfrequentFrequencyClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    InfrequentFrequencyClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.saveEmailSetting("INFREQUENTLY");
    }
}

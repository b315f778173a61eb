/*
 * Saves NEVER as the user's email public setting. The NEVER email frequency is handled by
 * NeverFrequencyClickListener instead.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class NeverClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    NeverClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.savePublicSetting("NEVER");
    }
}

/*
 * Saves WEEKLY as the user's email public setting through the settings fragment when tapped.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class WeeklyClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    WeeklyClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.savePublicSetting("WEEKLY");
    }
}

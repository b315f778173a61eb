/*
 * Switches the public-setting row from its summary to its selection list and checks the option
 * that matches the current user's stored email public setting.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.core.CurrentSession;

class EmailPublicEditClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    EmailPublicEditClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.publicSettingContainer.setVisibility(View.GONE);
        this.fragment.publicSelectContainer.setVisibility(View.VISIBLE);
        this.fragment.updatePublicCheckmarks(CurrentSession.CURRENT.getUser().getEmailPublicSetting());
    }
}

/*
 * Hides the email-frequency summary row, shows its selection list, and checks the option that
 * matches the current user's stored email setting, so editing starts from the saved choice.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.core.CurrentSession;

class EmailVisibilityClickListener implements View.OnClickListener {
    final EmailNotificationSettingsFragment fragment;

    EmailVisibilityClickListener(EmailNotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.emailSettingContainer.setVisibility(View.GONE);
        this.fragment.selectContainer.setVisibility(View.VISIBLE);
        this.fragment.updateEmailCheckmarks(CurrentSession.CURRENT.getUser().getEmailSetting());
    }
}

/*
 * Hides the keyboard, then starts email login with the email field's text, trimmed of leading and
 * trailing whitespace.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class SubmitEmailClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    SubmitEmailClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.startEmailLogin(activity.emailField.getText().toString().trim());
    }
}

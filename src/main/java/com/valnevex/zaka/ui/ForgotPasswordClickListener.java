/*
 * Opens the login screen's forgot-password flow when the attached view is clicked.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    ForgotPasswordClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startForgotPassword();
    }
}

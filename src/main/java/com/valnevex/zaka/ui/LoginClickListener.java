/*
 * Opens the sign-up screen through openSignup when the attached login-screen view is clicked.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final IHLLoginActivity activity;

    LoginClickListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSignup();
    }
}

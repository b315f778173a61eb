/*
 * Opens IHLLoginActivity and finishes ForgotPasswordActivity, so pressing Back on the login screen
 * does not return to the password screen.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {

    private final ForgotPasswordActivity activity;

    LoginRedirectClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IHLLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

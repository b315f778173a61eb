/*
 * Click handler that asks ForgotPasswordActivity to send the recovery email; what gets sent is
 * decided inside the activity.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class ForgotPasswordClickListener2 implements View.OnClickListener {

    private final ForgotPasswordActivity activity;

    ForgotPasswordClickListener2(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRecoveryEmail();
    }
}

package com.valnevex.zaka.ui;

import android.view.View;

/**
 * Toggles the password field between shown and hidden.
 */
class SignupClickListener implements View.OnClickListener {
    final IHLSignupActivity activity;

    SignupClickListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setPasswordVisible(!activity.passwordVisible);
    }
}

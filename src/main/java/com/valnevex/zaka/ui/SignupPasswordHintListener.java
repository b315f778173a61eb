/*
 * While the sign-up password field has focus, its hint reads "At least 6 characters". On losing
 * focus, the hint goes back to "Password" and the cursor moves to index 0.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class SignupPasswordHintListener implements View.OnFocusChangeListener {
    final IHLSignupActivity activity;

    SignupPasswordHintListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.passwordField.setSelection(0);
            activity.passwordField.setHint("Password");
        } else {
            activity.passwordField.setHint("At least 6 characters");
        }
    }
}

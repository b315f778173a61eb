/*
 * When the sign-up email field loses focus, its cursor moves back to index 0 so the start of the
 * text is shown.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class SignupEmailFocusListener implements View.OnFocusChangeListener {
    final IHLSignupActivity activity;

    SignupEmailFocusListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.emailField.setSelection(0);
        }
    }
}

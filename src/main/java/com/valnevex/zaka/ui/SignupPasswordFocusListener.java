package com.valnevex.zaka.ui;

import android.view.View;

/**
 * Handles focus changes for the view it is attached to.
 */
class SignupPasswordFocusListener implements View.OnFocusChangeListener {
    final IHLSignupActivity activity;

    SignupPasswordFocusListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus, it resets the confirm-password field's cursor to index 0.
        if (!hasFocus) {
            activity.confirmPasswordField.setSelection(0);
        }
    }
}

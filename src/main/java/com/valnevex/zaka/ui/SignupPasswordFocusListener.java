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
        // On losing focus, it resets the name field's cursor to index 0.
        if (!hasFocus) {
            activity.nameField.setSelection(0);
        }
    }
}

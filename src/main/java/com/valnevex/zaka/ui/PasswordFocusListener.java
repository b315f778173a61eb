/*
 * When the login password field loses focus, its cursor moves back to index 0; gaining focus
 * leaves the cursor as it is.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final IHLLoginActivity activity;

    PasswordFocusListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.passwordField.setSelection(0);
        }
    }
}

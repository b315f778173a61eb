/*
 * On each click, moves the sign-up password field's cursor to the end of its current text, for
 * example index 8 for an eight-character password.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class EmailSelectEndListener implements View.OnClickListener {
    final IHLSignupActivity activity;

    EmailSelectEndListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordField.setSelection(activity.passwordField.getText().toString().length());
    }
}

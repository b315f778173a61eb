/*
 * Editor listener for the password recovery field: the keyboard's Done action hides the keyboard
 * and submits the new password.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordRecoveryEditorListener implements TextView.OnEditorActionListener {
    final PasswordRecoveryActivity activity;

    PasswordRecoveryEditorListener(PasswordRecoveryActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        boolean handled = false;
        if (arg1 == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            activity.submitNewPassword();
            handled = true;
        }
        // Other actions return false, so the TextView keeps its default handling for them, such as
        // moving to the next field.
        return handled;
    }
}

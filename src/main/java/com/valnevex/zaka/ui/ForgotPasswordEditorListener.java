/*
 * Hides the keyboard when the email field's IME Done action fires and consumes that action. Any
 * other action returns false, so the default editor handling still runs.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordEditorListener implements TextView.OnEditorActionListener {

    private final ForgotPasswordActivity activity;

    ForgotPasswordEditorListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}

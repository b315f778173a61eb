/*
 * The keyboard's Done action on the sign-up form hides the keyboard and submits the form,
 * returning true so the action counts as handled. Any other action returns false and gets the
 * default handling.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignupEditorActionListener implements TextView.OnEditorActionListener {
    final IHLSignupActivity activity;

    SignupEditorActionListener(IHLSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            activity.submitSignupForm();
            return true;
        }
        return false;
    }
}

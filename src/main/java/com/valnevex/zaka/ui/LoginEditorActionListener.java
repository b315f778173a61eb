/*
 * On the IME Done action, hides the keyboard and starts email login with the trimmed text of the
 * email field, consuming the action. Other actions return false and are left to the default
 * handling.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    private final IHLLoginActivity activity;

    LoginEditorActionListener(IHLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            final String name = activity.emailField.getText().toString().trim();
            activity.startEmailLogin(name);
            return true;
        }
        return false;
    }
}

/*
 * Editor listener for the pin field: the Done action hides the keyboard and is consumed. It does
 * not confirm the pin; that is left to the submit button.
 */
package com.valnevex.zaka.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinRecoveryEditorListener implements TextView.OnEditorActionListener {
    final PinRecoveryActivity activity;

    PinRecoveryEditorListener(PinRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        boolean handled = false;
        if (arg1 == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            handled = true;
        }
        // Any action other than Done returns false, so the TextView's default handling still
        // applies.
        return handled;
    }

}

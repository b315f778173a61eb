/*
 * Lets the keyboard's Done action on the confirm field submit the form, the same as pressing the
 * submit button.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ConfirmEditorActionListener implements TextView.OnEditorActionListener {
    final ChangePasswordFragment fragment;

    ConfirmEditorActionListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean rv = false;
        // Returning true only for Done marks that action as handled. Every other action returns
        // false and is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            rv = true;
            fragment.submitPasswordChange();
        }
        return rv;
    }
}

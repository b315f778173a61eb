/*
 * Recomputes whether the dialog's OK button is enabled on each email edit, reading the password
 * field's current text through the dialog.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnevex.zaka.utils.PhoneUtils;

class EmailTextWatcher implements TextWatcher {
    final EmailPasswordDialog dialog;
    final View view;

    EmailTextWatcher(EmailPasswordDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    /**
     * Example: with a trimmed email that PhoneUtils accepts, the password "abc12" keeps OK
     * disabled and "abc123" enables it. The password is not trimmed here, so spaces count toward
     * the six characters.
     */
    public void afterTextChanged(Editable editable) {
        // OK is enabled only for a valid email and a password of at least six characters
        this.view.setEnabled(PhoneUtils.isValidEmail((CharSequence) editable.toString().trim()) && !this.dialog.passwordField.getText().toString().isEmpty() && this.dialog.passwordField.getText().toString().length() >= 6);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

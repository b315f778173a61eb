/*
 * Counterpart of EmailTextWatcher for the password field. On each edit it enables OK only when the
 * trimmed email passes PhoneUtils.isValidEmail and the untrimmed password has at least six
 * characters.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnevex.zaka.utils.PhoneUtils;

class PasswordTextWatcher implements TextWatcher {
    final EmailPasswordDialog dialog;
    final View view;

    PasswordTextWatcher(EmailPasswordDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    public void afterTextChanged(Editable editable) {
        // Example: with a valid email, "12345" disables OK and "123456" enables it.
        this.view.setEnabled(PhoneUtils.isValidEmail((CharSequence) this.dialog.emailField.getText().toString().trim()) && !editable.toString().isEmpty() && editable.toString().length() >= 6);
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

/*
 * Lets the keyboard's done action on the password field submit the dialog. It checks the email and
 * the password length much as the OK button's watchers do, then dismisses and posts the trimmed
 * email and password as a StringPairChangeEvent. Unlike the watchers, it counts the password's
 * length after trimming.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valnevex.zaka.event.StringPairChangeEvent;
import com.valnevex.zaka.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final EmailPasswordDialog dialog;

    PasswordEditorActionListener(EmailPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is the "done" IME action
        if (actionId == 6 && PhoneUtils.isValidEmail((CharSequence) this.dialog.emailField.getText().toString().trim()) && !this.dialog.passwordField.getText().toString().isEmpty() && this.dialog.passwordField.getText().toString().trim().length() >= 6) {
            this.dialog.dismiss();
            EventBus.getDefault().post(new StringPairChangeEvent(this.dialog.emailField.getText().toString().trim(), this.dialog.passwordField.getText().toString().trim()));
            handled = true;
        }
        // Returning false for other actions or failed checks leaves the editor's default handling
        // in place, and the dialog stays open.
        return handled;
    }
}

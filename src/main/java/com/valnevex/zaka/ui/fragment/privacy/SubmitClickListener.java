/*
 * Handles OK by dismissing the dialog and then posting the trimmed email and password as a
 * StringPairChangeEvent. It relies on the watchers having enabled OK only for input that passed
 * their checks.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.event.StringPairChangeEvent;

import de.greenrobot.event.EventBus;

class SubmitClickListener implements View.OnClickListener {
    final EmailPasswordDialog dialog;

    SubmitClickListener(EmailPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        EventBus.getDefault().post(new StringPairChangeEvent(this.dialog.emailField.getText().toString().trim(), this.dialog.passwordField.getText().toString().trim()));
    }
}

/*
 * Positive-button handler for the password saved dialog. It calls the activity's
 * verifyRecoveryCode with the stored email and the current text of the new password field.
 */
package com.valnevex.zaka.ui;

import android.content.DialogInterface;

class PasswordSavedDialogClickListener implements DialogInterface.OnClickListener {
    final PasswordSavedDialogRunnable parent;

    PasswordSavedDialogClickListener(PasswordSavedDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        parent.activity.verifyRecoveryCode(parent.activity.email, parent.activity.newPasswordField.getText().toString());
    }
}

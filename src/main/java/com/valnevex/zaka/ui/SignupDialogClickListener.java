/*
 * The sign-up button of the Facebook error dialog calls createAccount with the email and password
 * that its FacebookErrorDialogRunnable holds.
 */
package com.valnevex.zaka.ui;

import android.content.DialogInterface;

class SignupDialogClickListener implements DialogInterface.OnClickListener {
    final FacebookErrorDialogRunnable parent;

    SignupDialogClickListener(FacebookErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.createAccount(parent.email, parent.password);
    }
}

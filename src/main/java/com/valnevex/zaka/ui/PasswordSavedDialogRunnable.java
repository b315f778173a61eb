/*
 * Runnable that shows a success dialog the user cannot cancel; its one button continues through
 * PasswordSavedDialogClickListener.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;

class PasswordSavedDialogRunnable implements Runnable {
    final PasswordRecoveryActivity activity;

    PasswordSavedDialogRunnable(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // setCancelable(false) blocks dismissal by the back key or an outside touch, so the user
        // can only leave through the button that goes on.
        new AlertDialog.Builder(activity).setCancelable(false)
            .setTitle("Success").setMessage("Your password was saved successfully!")
            .setPositiveButton("Thanks!", new PasswordSavedDialogClickListener(this)).create().show();

    }

}

/*
 * Runnable that opens the soft keyboard on the activity's new password field when run.
 */
package com.valnevex.zaka.ui;

class PasswordRecoveryRunnable implements Runnable {
    final PasswordRecoveryActivity activity;

    PasswordRecoveryRunnable(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard(activity.newPasswordField);
    }
}

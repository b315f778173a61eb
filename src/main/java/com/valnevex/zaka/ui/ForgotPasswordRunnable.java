/*
 * Opens the soft keyboard on ForgotPasswordActivity's email field when run.
 */
package com.valnevex.zaka.ui;

class ForgotPasswordRunnable implements Runnable {

    private final ForgotPasswordActivity activity;

    ForgotPasswordRunnable(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard(activity.emailField);
    }
}

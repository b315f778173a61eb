/*
 * Run after a delay by the dialog to focus the email field and show the keyboard.
 */
package com.valnevex.zaka.ui.fragment.privacy;

class FocusEmailRunnable implements Runnable {
    final EmailPasswordDialog dialog;

    FocusEmailRunnable(EmailPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.showKeyboard(this.dialog.emailField);
    }
}

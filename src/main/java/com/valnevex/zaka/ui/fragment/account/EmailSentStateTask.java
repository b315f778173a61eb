/*
 * Switches the verification dialog into its sent state with a centred confirmation heading and
 * body text. It hides the closing text and the verify button, then starts the delayed
 * auto-dismiss.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.Gravity;
import android.view.View;

class EmailSentStateTask implements Runnable {
    final EmailVerificationDialog dialog;

    EmailSentStateTask(final EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Exceptions are printed and swallowed, like the error task, so if an update fails before
        // the last call the dialog is not auto-dismissed.
        try {
            dialog.helloText.setText("Email was sent!");
            dialog.helloText.setGravity(Gravity.CENTER);
            dialog.bodyText.setText("Please Check your email!");
            dialog.bodyText.setGravity(Gravity.CENTER);
            dialog.byeText.setVisibility(View.INVISIBLE);
            dialog.verifyButton.setVisibility(View.INVISIBLE);
            dialog.dismissAfterDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

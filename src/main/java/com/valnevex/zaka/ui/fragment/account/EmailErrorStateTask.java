/*
 * Switches the verification dialog into its error state. It sets the heading to "Error!", shows
 * the given message centred, hides the closing text and the verify button, and then starts the
 * delayed auto-dismiss.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.Gravity;
import android.view.View;

class EmailErrorStateTask implements Runnable {
    final EmailVerificationDialog dialog;
    final String message;

    EmailErrorStateTask(final EmailVerificationDialog dialog, final String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        // Any exception while updating the views is printed and swallowed, so no exception leaves
        // run(). If it fails partway, the auto-dismiss may never be scheduled.
        try {
            dialog.helloText.setText("Error!");
            dialog.helloText.setGravity(Gravity.CENTER);
            dialog.bodyText.setText(message);
            dialog.bodyText.setGravity(Gravity.CENTER);
            dialog.byeText.setVisibility(View.INVISIBLE);
            dialog.verifyButton.setVisibility(View.INVISIBLE);
            dialog.dismissAfterDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

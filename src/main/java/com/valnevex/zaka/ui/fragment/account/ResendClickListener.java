/*
 * Sends the verify button's click to the dialog's resend method, which checks the network before
 * sending anything.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final EmailVerificationDialog dialog;

    ResendClickListener(final EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.resendVerificationEmail();
    }
}

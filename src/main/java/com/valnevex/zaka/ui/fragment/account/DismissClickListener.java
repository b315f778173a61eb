/*
 * Dismisses the email verification dialog when its close view is clicked.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EmailVerificationDialog dialog;

    DismissClickListener(final EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

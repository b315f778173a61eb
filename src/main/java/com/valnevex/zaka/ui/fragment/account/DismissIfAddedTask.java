/*
 * Dismisses the verification dialog only if it is still added, so the delayed dismissal does
 * nothing once the dialog is gone.
 */
package com.valnevex.zaka.ui.fragment.account;

class DismissIfAddedTask implements Runnable {
    final EmailVerificationDialog dialog;

    DismissIfAddedTask(final EmailVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}

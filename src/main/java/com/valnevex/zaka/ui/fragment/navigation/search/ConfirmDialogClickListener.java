package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.DialogInterface;

/**
 * Sets the flag before connecting, so the dismiss that follows the button tap reports no error.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final FacebookPermissionDialogRunnable owner;

    ConfirmDialogClickListener(FacebookPermissionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks the dialog as confirmed so dismissing it does not report an error
        owner.fragment.awaitingFacebookLogin = true;
        owner.fragment.loginWithEmail(owner.callback);
    }
}

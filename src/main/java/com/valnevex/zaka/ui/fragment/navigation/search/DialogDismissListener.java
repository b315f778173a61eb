/*
 * When the Facebook permission dialog closes, reports an error with a null message unless the
 * confirm button had already set awaitingFacebookLogin.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FacebookPermissionDialogRunnable owner;

    DialogDismissListener(FacebookPermissionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissed without confirming
        if (!owner.fragment.awaitingFacebookLogin) {
            owner.callback.onError(null);
        }
    }
}

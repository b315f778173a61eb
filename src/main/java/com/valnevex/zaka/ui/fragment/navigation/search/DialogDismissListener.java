package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.DialogInterface;

/**
 * Any dismissal that was not preceded by a confirm reports onError with a null message.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ConnectDialogHandler owner;

    DialogDismissListener(ConnectDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissed without confirming
        if (!owner.fragment.connectConfirmed) {
            owner.listener.onError(null);
        }
    }
}

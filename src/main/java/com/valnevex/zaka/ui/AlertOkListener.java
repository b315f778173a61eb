/*
 * Forwards an OK-button press on a dialog to the ConfirmCallback held by an
 * AlertWithCallbackRunnable, and does nothing when that callback is null.
 */
package com.valnevex.zaka.ui;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {

    private final AlertWithCallbackRunnable runnable;

    AlertOkListener(AlertWithCallbackRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable.callback != null) {
            runnable.callback.onConfirm();
        }
    }
}

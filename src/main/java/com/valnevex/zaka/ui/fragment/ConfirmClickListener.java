/*
 * Positive-button listener for the confirm dialog that invokes the caller's ConfirmCallback when
 * the user confirms, if one was supplied.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogRunnable parent;

    ConfirmClickListener(ConfirmDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.callback != null) {
            parent.callback.onConfirm();
        }
    }
}

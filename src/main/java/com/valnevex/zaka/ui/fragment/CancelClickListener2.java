/*
 * Negative-button listener for the confirm dialog; it does nothing, and the dialog closes on the
 * press as usual.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final ConfirmDialogRunnable parent;

    CancelClickListener2(ConfirmDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}

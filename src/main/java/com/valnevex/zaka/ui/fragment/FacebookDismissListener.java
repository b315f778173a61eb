/*
 * Runs whenever the link prompt closes; unless the OK button has set facebookLinkPending, it
 * reports failure to the caller with a null message.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;

class FacebookDismissListener implements DialogInterface.OnDismissListener {
    final FacebookLinkRunnable parent;

    FacebookDismissListener(FacebookLinkRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!parent.fragment.facebookLinkPending) {
            parent.callback.onError(null);
        }
    }
}

/*
 * OK-button listener of the Facebook link prompt; it sets facebookLinkPending before starting the
 * read-permission login, so the dismiss that follows does not report a failure.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;

class FacebookConfirmListener implements DialogInterface.OnClickListener {
    final FacebookLinkRunnable parent;

    FacebookConfirmListener(FacebookLinkRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.facebookLinkPending = true;
        parent.fragment.loginWithReadPermissions(parent.callback);
    }
}

/*
 * Cancel-button listener of the Facebook link prompt; it clears facebookLinkPending, so the
 * dismiss listener then reports an error to the caller.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;

class FacebookCancelListener implements DialogInterface.OnClickListener {
    final FacebookLinkRunnable parent;

    FacebookCancelListener(FacebookLinkRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.facebookLinkPending = false;
    }
}

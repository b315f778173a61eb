/*
 * Shows an error alert carrying the raw exception message from a link request, for failures other
 * than the known linked-account error.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

class LinkExceptionRunnable implements Runnable {
    final LinkFacebookApiCallback callback;
    final Exception exception;

    LinkExceptionRunnable(LinkFacebookApiCallback linkfacebookapicallback,Exception exception)
    {
        super();
        callback = linkfacebookapicallback;
        this.exception=exception;
    }

    public void run() {
        callback.fragment.showAlert(callback.fragment.getString(R.string.error_title), exception.getMessage());
    }
}

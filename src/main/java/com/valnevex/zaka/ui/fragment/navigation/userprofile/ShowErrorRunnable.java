/*
 * Shows an alert titled error_title whose body is the message of the exception passed in by
 * UnlinkFacebookApiCallback.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

/**
 * Alert that shows the message of the failed unlink request.
 */
class ShowErrorRunnable implements Runnable {
    final UnlinkFacebookApiCallback callback;
    /**
     * Held so that run can read its message after the request has failed.
     */
    final Exception exception;

    ShowErrorRunnable(UnlinkFacebookApiCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.fragment.showAlert(callback.fragment.getString(R.string.error_title), exception.getMessage());
    }
}

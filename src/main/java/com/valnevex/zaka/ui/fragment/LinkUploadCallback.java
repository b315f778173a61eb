/*
 * Receives the outcome of the Facebook link check started by the share checkbox and reports it
 * back to the upload fragment through the owner chain.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;

import com.valnevex.zaka.R;

class LinkUploadCallback implements LinkResultListener {
    final FacebookLinkCheckListener owner;

    LinkUploadCallback(FacebookLinkCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLinked() {
        // On success only the loading overlay is removed; the checkbox stays ticked.
        owner.owner.hideLoading();
    }

    @Override
    public void onError(String message) {
        owner.owner.hideLoading();
        // An empty message gets no alert, but loading is still hidden and the box is still
        // unticked.
        if (!TextUtils.isEmpty(message)) {
            owner.owner.showAlert(owner.owner.getString(R.string.error_title), message);
        }

        // Unticking runs through runIfAdded so it is skipped once the fragment has gone.
        owner.owner.runIfAdded(new ResetShareCheckRunnable(this));
    }
}

/*
 * Turns the result of refreshing the Facebook token into a LinkResultListener call. Any success
 * response counts as linked, whatever its content.
 */
package com.valnevex.zaka.ui.fragment;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class VerifyCallback implements ResponseCallback {
    private final LinkResultListener callback;
    private final UploadPrivatePhotoFragment owner;

    VerifyCallback(UploadPrivatePhotoFragment owner, LinkResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onLinked();
    }

    @Override
    public void onError(ErrorType errorType, Exception ex) {
        // A null exception falls back to the no-network string. A null exception message is passed
        // through, and LinkUploadCallback then shows no alert.
        if (ex != null) {
            callback.onError(ex.getMessage());
        }
        else {
            callback.onError(owner.getString(R.string.error_no_network));
        }
    }
}

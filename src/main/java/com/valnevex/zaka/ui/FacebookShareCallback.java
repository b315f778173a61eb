/*
 * Reports the outcome of a share from ShareFaceBookActivity with a toast posted to the UI thread,
 * then finishes the activity in every case.
 */
package com.valnevex.zaka.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    /**
     * Package-visible so the toast runnables can use the activity as their Context.
     */
    final ShareFaceBookActivity activity;

    FacebookShareCallback(ShareFaceBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        activity.runOnUiThread(new ShareSuccessToast(this));
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(new ShareCancelToast(this));
        activity.finish();
    }

    @Override
    public void onError(FacebookException error) {
        activity.runOnUiThread(new ShareErrorToast(this, error));
        activity.finish();
    }
}

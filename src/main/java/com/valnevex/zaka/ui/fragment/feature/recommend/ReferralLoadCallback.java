/*
 * Reports a request result to the owner of an ImageDownloadThread. It hides loading in both
 * outcomes, and it shows an alert for a non-empty error message while the owner is attached. On
 * success it runs DeletePhotoRunnable through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ReferralLoadCallback implements ResponseCallback {
    final ImageDownloadThread holder;

    ReferralLoadCallback(ImageDownloadThread holder) {
        this.holder = holder;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        holder.owner.hideLoading();
        // A null exception or an empty message skips the alert, so only the loading indicator is
        // hidden.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && holder.owner
                .isAdded()) {
            holder.owner.showAlert(holder.owner.getString(R.string.error_title), exception
                    .getMessage());
        }
    }

    @Override
    public void onSuccess(Object receivedObject) {
        holder.owner.hideLoading();
        holder.owner.runIfAdded(new DeletePhotoRunnable(this));
    }
}

/*
 * Sync callback for pull-to-refresh. On success it rebuilds the merchant sections from the
 * database and hides loading. On failure it only refreshes the views, which stops the spinner, and
 * it may show an alert.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class MerchantsLoadCallback implements ResponseCallback {
    final MerchantsPickerFragment fragment;

    MerchantsLoadCallback(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // com.valnevex.zaka.api.ResponseCallback
    public void onError(ErrorType errorType, Exception error) {
        this.fragment.runIfAdded(new ViewRefreshRunnable(this));
        // The alert needs a non-empty message and an attached fragment, because getString and the
        // dialog both need the fragment attached.
        if (error != null && !TextUtils.isEmpty(error.getMessage()) && this.fragment.isAdded()) {
            this.fragment.showAlert(this.fragment.getString(R.string.error_title), error.getMessage());
        }
    }

    @Override // com.valnevex.zaka.api.ResponseCallback
    public void onSuccess(Object result) {
        this.fragment.runIfAdded(new MerchantsLoadedRunnable(this));
        this.fragment.hideLoading();
    }
}

/*
 * Hides the fragment's loading indicator and passes a successful place reply to onPlaceResponse,
 * in the same way as DataCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ResultCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    ResultCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideLoading();
        fragment.onPlaceResponse(response);
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        fragment.hideLoading();
        // An alert appears only for a non-empty exception message while the fragment is attached,
        // because getString needs its host.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
        }
    }
}

/*
 * Handles a merchant reload exactly as ReloadCallback does. Loading is hidden in both outcomes,
 * the reply goes to handleMerchantResult, and an error alert appears only for a non-empty message
 * while the fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ReloadCallbackDuplicate implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    ReloadCallbackDuplicate(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideLoading();
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment
                .isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage
                    ());
        }
    }

    @Override
    public void onSuccess(Object receivedObject) {
        fragment.hideLoading();
        fragment.handleMerchantResult(receivedObject);
    }
}

/*
 * Hides the loading indicator after a merchant reload and passes a successful reply unchanged to
 * handleMerchantResult. On error, an alert with the error title appears only if the message is
 * non-empty and the fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ReloadCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    ReloadCallback(PhotoRecommendFragment2 fragment) {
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

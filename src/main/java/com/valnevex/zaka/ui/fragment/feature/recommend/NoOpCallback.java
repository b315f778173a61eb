/*
 * Response callback whose success and error handlers both do nothing, so passing it discards the
 * request's result and any error.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class NoOpCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    NoOpCallback(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onError(ErrorType type, Exception exception) {
        // No op
    }

    @Override
    public void onSuccess(Object receivedObject) {
        // No op
    }
}

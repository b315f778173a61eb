/*
 * A ResponseCallback whose success and error handlers both do nothing, for requests whose outcome
 * this screen ignores.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class EmptyCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    EmptyCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {

    }
}

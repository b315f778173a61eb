/*
 * Callback for an unlike request: a success needs no UI change. An error goes to
 * UnlikeErrorRunnable through runIfAdded, and that runnable alerts only for a removed image.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class UnlikeRequestCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    UnlikeRequestCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.runIfAdded(new UnlikeErrorRunnable(this, e));
    }
}

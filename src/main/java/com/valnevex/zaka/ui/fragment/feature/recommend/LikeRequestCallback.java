/*
 * Callback for a like request: a success needs no UI change. An error is handed to
 * LikeErrorRunnable through runIfAdded, and that runnable alerts only when the image was removed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class LikeRequestCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    LikeRequestCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.runIfAdded(new LikeErrorRunnable(this, e));
    }
}

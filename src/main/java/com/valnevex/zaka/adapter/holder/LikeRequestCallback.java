/*
 * Receives the result of the like request sent by TextRecommendViewHolder.toggleLike, which has
 * already updated the count and icon before sending.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class LikeRequestCallback implements ResponseCallback {
    final TextRecommendViewHolder holder;

    LikeRequestCallback(TextRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object obj) {
    }
}

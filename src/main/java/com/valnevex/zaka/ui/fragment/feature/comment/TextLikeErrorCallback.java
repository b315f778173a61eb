/*
 * Receives the reply to sending a text recommendation like; success is ignored and an error goes
 * to TextLikeErrorTask on the fragment.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class TextLikeErrorCallback implements ResponseCallback {

    final TextRecommendFragment fragment;

    TextLikeErrorCallback(TextRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        fragment.runIfAdded(new TextLikeErrorTask(this, ex));
    }
}

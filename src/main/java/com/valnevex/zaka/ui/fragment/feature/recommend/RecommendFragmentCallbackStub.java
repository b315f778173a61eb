/*
 * A ConfirmCallback whose onConfirm does nothing. It keeps a PlaceDetailClickListener reference
 * but never reads it.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.ui.fragment.ConfirmCallback;

class RecommendFragmentCallbackStub implements ConfirmCallback {
    final PlaceDetailClickListener callback;

    RecommendFragmentCallbackStub(PlaceDetailClickListener placeRequestCallback) {
        callback = placeRequestCallback;
    }

    @Override
    public void onConfirm() {
    }
}

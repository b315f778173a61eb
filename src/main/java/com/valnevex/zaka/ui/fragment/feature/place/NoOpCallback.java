/*
 * A response callback that ignores both success and error; the fragment it holds is never read
 * here.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class NoOpCallback implements ResponseCallback {

    final PlaceProfileFragment fragment;

    NoOpCallback(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }
}

/*
 * Response callback for requests whose outcome needs no handling. Both the success and the error
 * handler have empty bodies.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class NoOpCallback implements ResponseCallback {

    final NewsfeedFragment fragment;

    NoOpCallback(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object data) {
    }

}

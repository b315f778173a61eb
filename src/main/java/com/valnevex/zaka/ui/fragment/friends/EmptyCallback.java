/*
 * A response callback that ignores both outcomes; the fragment passes it when reporting a message
 * as read, so neither reply is acted on.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class EmptyCallback implements ResponseCallback {

    final NotificationsFragment fragment;

    EmptyCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception e) {

    }

    @Override
    public void onSuccess(Object r) {

    }

}

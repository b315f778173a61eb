/*
 * Response callback whose success and error handlers both do nothing, so the request's outcome has
 * no effect on the screen.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class NoOpCallback implements ResponseCallback
{
    final BaseCommentFragment fragment;

    NoOpCallback(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception error)
    {
    }

    @Override
    public void onSuccess(Object response)
    {
    }
}

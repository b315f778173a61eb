/*
 * Handles the reply to deleting one comment. Both outcomes hide the loading indicator. Success
 * lowers the total, posts an ErrorEvent and removes the row at the stored position.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;

import de.greenrobot.event.EventBus;

class DeleteCommentCallback2 implements ResponseCallback
{
    final TextRecommendFragment fragment;
    final int position;

    DeleteCommentCallback2(TextRecommendFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(ErrorType type, Exception error)
    {
        fragment.hideLoadingIndicator();
    }

    @Override
    public void onSuccess(Object response)
    {
        fragment.hideLoadingIndicator();
        // The total changes at once, while the row removal is handed to runIfAdded.
        fragment.totalComments--;
        EventBus.getDefault().post(new ErrorEvent());
        fragment.runIfAdded(new RemoveCommentRunnable2(this));
    }
}

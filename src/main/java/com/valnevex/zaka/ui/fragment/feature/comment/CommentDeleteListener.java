/*
 * Callback for deleting the comment at a given position of a PhotoPostFragment. On success it
 * hides the loader, decrements totalComments, posts an ErrorEvent on the default EventBus and
 * schedules RemoveCommentRunnable to drop that row. On error it only hides the loader.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;

import de.greenrobot.event.EventBus;

class CommentDeleteListener implements ResponseCallback {
    final PhotoPostFragment fragment;
    /**
     * Index into fragment.comments taken when the delete started; RemoveCommentRunnable removes by
     * this index.
     */
    final int position;

    CommentDeleteListener(PhotoPostFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object x) {
        fragment.hideLoadingIndicator();
        fragment.totalComments--;

        EventBus.getDefault().post(new ErrorEvent());

        fragment.runIfAdded(new RemoveCommentRunnable(this));
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        fragment.hideLoadingIndicator();
    }
}

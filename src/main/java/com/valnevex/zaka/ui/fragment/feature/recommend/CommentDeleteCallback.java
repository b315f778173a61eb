/*
 * Finishes a comment delete and hides progress in both outcomes. On success it lowers the shared
 * comment count, copies it onto textRecommend and removes the comment at the stored position
 * through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;

import de.greenrobot.event.EventBus;

class CommentDeleteCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;
    final int position;

    CommentDeleteCallback(PhotoRecommendFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideProgress();
    }

    @Override
    public void onSuccess(Object receivedObject) {
        fragment.hideProgress();
        // For example, a count of 4 becomes 3, and the new count is written to textRecommend when
        // textRecommend exists.
        fragment.commentCount--;
        if (fragment.textRecommend != null) {
            fragment.textRecommend.setCommentCount(fragment.commentCount);
        }
        EventBus.getDefault().post(new ErrorEvent());
        fragment.runIfAdded(new RemoveCommentRunnable(this));
    }
}

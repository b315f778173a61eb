/*
 * After a comment is posted, raises the count and page size and copies the count onto the board.
 * It announces the change on EventBus, clears the input, reloads comments and records an analytics
 * event.
 */
package com.valnevex.zaka.ui.fragment.feature;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.CommentCountChangedEvent;
import com.valnevex.zaka.event.FeedChangedEvent;

class CommentPostedCallback implements ResponseCallback {
    final FeedCommentsFragment fragment;

    CommentPostedCallback(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onSuccess(Object responseBody) {
        this.fragment.pageIndex++;
        this.fragment.pageSize++;
        // Once pageSize passes maxComments it is set to 30; otherwise a count of 5 and a pageSize
        // of 10 become 6 and 11.
        if (this.fragment.pageSize > this.fragment.maxComments) {
            this.fragment.pageSize = 30;
        }
        if (this.fragment.bulletinBoard != null) {
            this.fragment.bulletinBoard.setCommentCount(this.fragment.pageIndex);
        }
        EventBus.getDefault().post(new CommentCountChangedEvent());
        EventBus.getDefault().post(new FeedChangedEvent());
        // Clearing the input goes through runIfAdded, while loadComments and the tracking call run
        // directly.
        this.fragment.runIfAdded(new ClearCommentInputRunnable(this));
        this.fragment.loadComments(this.fragment.pageSize);
        this.fragment.trackPostComment("commentPost");
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // A failed post only hides the spinner, so the typed text stays in the box.
        this.fragment.hideCommentsLoading();
    }
}

/*
 * After a comment is deleted, lowers the fragment's count and page size and copies the new count
 * onto the board. It then posts comment-count and feed change events on the default EventBus and
 * reloads comments with the adjusted page size.
 */
package com.valnevex.zaka.ui.fragment.feature;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.CommentCountChangedEvent;
import com.valnevex.zaka.event.FeedChangedEvent;

class CommentDeletedCallback implements ResponseCallback {
    final FeedCommentsFragment fragment;

    CommentDeletedCallback(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onSuccess(Object responseBody) {
        this.fragment.pageIndex--;
        this.fragment.pageSize--;
        // pageSize never drops below commentsPerPage: with 10 per page, pageSize 10 becomes 9 and
        // is set back to 10, while 15 simply becomes 14.
        if (this.fragment.pageSize < this.fragment.commentsPerPage) {
            this.fragment.pageSize = this.fragment.commentsPerPage;
        }
        if (this.fragment.bulletinBoard != null) {
            // bulletinBoard can be null, and then the new count lives only in pageIndex.
            this.fragment.bulletinBoard.setCommentCount(this.fragment.pageIndex);
        }
        EventBus.getDefault().post(new CommentCountChangedEvent());
        EventBus.getDefault().post(new FeedChangedEvent());
        this.fragment.loadComments(this.fragment.pageSize);
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        this.fragment.hideCommentsLoading();
    }
}

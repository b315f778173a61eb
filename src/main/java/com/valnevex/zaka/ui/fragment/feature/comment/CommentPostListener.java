package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.utils.GsonProvider;

import b.a.a.c_2;

/**
 * Result handler for posting a comment. The error path raises an alert only for a missing image.
 */
class CommentPostListener implements ResponseCallback {
    final PhotoPostFragment fragment;

    CommentPostListener(PhotoPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        fragment.runIfAdded(new CommentPostErrorRunnable(this, ex));
    }

    @Override
    public void onSuccess(Object x) {
        fragment.hideCommentProgress();
        // The total is counted up at once, so the load-more check stays in step with the added
        // comment.
        fragment.totalCount++;

        c_2.a().d(new ErrorEvent());
        c_2.a().d(new ProgressEvent(fragment.progressValue));

        FeedComment comment = GsonProvider.getGson().a(x.toString(), FeedComment.class);
        // The comment from the reply is appended on the UI side through runIfAdded.
        fragment.runIfAdded(new AddCommentRunnable(this, comment));
        fragment.trackEvent("commentPost");
    }
}

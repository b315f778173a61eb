/*
 * Callback for posting an image comment from PhotoPostFragment. Success hides the loader,
 * increments totalComments, and posts an ErrorEvent and a ProgressEvent carrying lastReplyId. It
 * then parses the response into a FeedComment, queues AddCommentRunnable and tracks the post. A
 * failure is handed to CommentPostErrorRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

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
        fragment.hideLoadingIndicator();
        fragment.totalComments++;

        EventBus.getDefault().post(new ErrorEvent());
        EventBus.getDefault().post(new ProgressEvent(fragment.lastReplyId));

        // The response's string form is parsed by Gson as the JSON of the new comment.
        FeedComment comment = GsonProvider.getGson().fromJson(x.toString(), FeedComment.class);
        fragment.runIfAdded(new AddCommentRunnable(this, comment));
        fragment.trackPostComment("commentPost");
    }
}

/*
 * Handles the reply to posting a text comment. Success hides loading, raises the total and posts
 * an ErrorEvent and a ProgressEvent carrying lastReplyId. It then parses the reply into a
 * TextRecommendComment, appends it through AddPostedCommentRunnable and records a tracking call.
 * Failure is passed to PostCommentErrorRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

class PostCommentCallback2 implements ResponseCallback
{
    final TextRecommendFragment fragment;

    PostCommentCallback2(TextRecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception error)
    {
        fragment.runIfAdded(new PostCommentErrorRunnable(this, error));
    }

    @Override
    public void onSuccess(Object response)
    {
        fragment.hideLoadingIndicator();

        // The total changes right away, while the list change is deferred to runIfAdded.
        fragment.totalComments++;
        EventBus.getDefault().post(new ErrorEvent());
        EventBus.getDefault().post(new ProgressEvent(fragment.lastReplyId));

        TextRecommendComment toAdd = GsonProvider.getGson()
                .fromJson(response.toString(), TextRecommendComment.class);

        fragment.runIfAdded(new AddPostedCommentRunnable(this, toAdd));
        fragment.trackPostComment("commentPost");
    }
}

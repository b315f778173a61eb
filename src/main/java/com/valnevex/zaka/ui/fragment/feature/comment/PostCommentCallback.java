/*
 * Handles the reply to posting a referral comment: success raises totalComments by one, posts an
 * ErrorEvent and a ProgressEvent with lastReplyId on the bus, parses the created comment and
 * queues AddPostedCommentTask; errors go to PostCommentErrorTask.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

class PostCommentCallback implements ResponseCallback {

    final ReferralFragment fragment;

    PostCommentCallback(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.hideLoading();
        fragment.totalComments += 1;
        EventBus.getDefault().post(new ErrorEvent());
        EventBus.getDefault().post(new ProgressEvent(fragment.lastReplyId));

        // data is read without a null check, so a success is expected to carry the new comment as
        // JSON.
        TextRecommendComment comment = GsonProvider.getGson()
                .fromJson(data.toString(), TextRecommendComment.class);
        fragment.runIfAdded(new AddPostedCommentTask(this, comment));
        fragment.trackPostComment("commentPost");
    }

    @Override
    public void onError(ErrorType type, final Exception ex) {
        fragment.runIfAdded(new PostCommentErrorTask(this, ex));
    }
}

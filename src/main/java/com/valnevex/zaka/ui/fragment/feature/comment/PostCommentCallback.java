package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

import b.a.a.c_2;

/**
 * Handles the result of posting a referral comment.
 */
class PostCommentCallback implements ResponseCallback {

    final ReferralFragment fragment;

    PostCommentCallback(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.hideLoading();
        // commentCount is raised locally instead of fetching the count again.
        fragment.commentCount += 1;
        c_2.a().d(new ErrorEvent());
        c_2.a().d(new ProgressEvent(fragment.postProgress));

        // The reply body is parsed as the new comment.
        TextRecommendComment comment = GsonProvider.getGson()
                .fromJson(data.toString(), TextRecommendComment.class);
        fragment.runIfAdded(new AddPostedCommentTask(this, comment));
        fragment.trackEvent("commentPost");
    }

    @Override
    public void onError(ErrorType type, final Exception ex) {
        // Loading is hidden inside PostCommentErrorTask, not here.
        fragment.runIfAdded(new PostCommentErrorTask(this, ex));
    }
}

/*
 * Finishes a comment post for the fragment. Success raises the comment count, parses the server's
 * reply into a comment and appends it through AddCommentRunnable. Failure goes to
 * ShowErrorRunnable, which may show a specific alert and then hides progress.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

/**
 * Handles successful and unsuccessful comment post events.
 */
class CommentPostCallback implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    CommentPostCallback(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.runIfAdded(new ShowErrorRunnable(this, exception));
    }

    @Override
    public void onSuccess(Object receivedObject) {
        fragment.hideProgress();
        // For example, a count of 3 becomes 4 and is mirrored onto textRecommend when that object
        // is present.
        fragment.commentCount++;
        if (fragment.textRecommend != null) {
            fragment.textRecommend.setCommentCount(fragment.commentCount);
        }
        EventBus.getDefault().post(new ErrorEvent());
        // The reply is parsed from its toString form, so receivedObject must print as the
        // comment's JSON.
        TextRecommendComment comment =
                GsonProvider.getGson().fromJson(receivedObject.toString(), TextRecommendComment.class);
        // The flag is set on the parsed object before AddCommentRunnable adds it, so the list
        // receives the comment with this value.
        comment.isCustomer = 1;
        fragment.runIfAdded(new AddCommentRunnable(this, comment));
        fragment.trackPostCommentPhoto("commentPost");
    }
}

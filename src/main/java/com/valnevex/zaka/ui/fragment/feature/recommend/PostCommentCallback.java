/*
 * Handles the reply to posting a comment. On success the count kept in selectedIndex goes up by
 * one and is copied to whichever of friendImage and placeImage is set, an ErrorEvent is posted,
 * and the reply is parsed as a FeedComment for AddCommentRunnable2 to show. The post is then
 * tracked as commentPost. On error, PostCommentErrorRunnable handles the alert and the loading
 * indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.utils.GsonProvider;

class PostCommentCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    PostCommentCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.hideCommentsLoading();
        // Example: a count of 4 becomes 5 on both image models before the list changes.
        ++this.fragment.selectedIndex;
        if (this.fragment.friendImage != null) {
            this.fragment.friendImage.setCommentCount(this.fragment.selectedIndex);
        }
        if (this.fragment.placeImage != null) {
            this.fragment.placeImage.setCommentCount(this.fragment.selectedIndex);
        }
        // Passes a new ErrorEvent to EventBus.getDefault().post after the counts change.
        EventBus.getDefault().post(new ErrorEvent());
        // The reply's text must be the created comment's JSON.
        FeedComment comment = GsonProvider.getGson().fromJson(response.toString(), FeedComment.class);
        this.fragment.runIfAdded(new AddCommentRunnable2(this, comment));
        this.fragment.trackCommentPost("commentPost");
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.runIfAdded(new PostCommentErrorRunnable(this, e));
    }
}

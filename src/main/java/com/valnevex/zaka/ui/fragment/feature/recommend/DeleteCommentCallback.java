/*
 * Handles the reply to a comment deletion. On success the count kept in selectedIndex drops by one
 * and is copied to whichever of friendImage and placeImage is set, an ErrorEvent is posted, and
 * RemoveCommentRunnable2 removes the entry at position. On error only the loading indicator is
 * hidden, so the list and count stay as they were.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;

class DeleteCommentCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;
    /**
     * Index of the deleted entry in the fragment's comments list. It must still point at that
     * entry when RemoveCommentRunnable2 runs.
     */
    final int position;

    DeleteCommentCallback(PhotoRecommendFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        this.fragment.hideCommentsLoading();
        --fragment.selectedIndex;
        if (fragment.friendImage != null) {
            fragment.friendImage.setCommentCount(fragment.selectedIndex);
        }
        if (fragment.placeImage != null) {
            fragment.placeImage.setCommentCount(fragment.selectedIndex);
        }
        EventBus.getDefault().post(new ErrorEvent());
        this.fragment.runIfAdded(new RemoveCommentRunnable2(this));
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideCommentsLoading();
    }
}

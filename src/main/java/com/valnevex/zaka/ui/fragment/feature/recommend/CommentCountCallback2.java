/*
 * Loads an image's comments in two steps: this callback stores the total count, then requests one
 * page of comments whose reply goes to CommentListCallback. That callback and its
 * CommentListUpdater reach the fragment and offset back through this object. If either request
 * fails, the loading indicator is hidden, commentsLoading is cleared and the fragment is
 * refreshed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCountCallback2 implements ResponseCallback {

    final PhotoRecommendFragment fragment;
    /**
     * 0 replaces the shown comments; any other value requests the page after the comments already
     * held, which the updater then prepends.
     */
    final int offset;

    CommentCountCallback2(PhotoRecommendFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.hideCommentsLoading();
        fragment.commentsLoading = false;
        fragment.refresh();
    }

    @Override
    public void onSuccess(Object response) {
        try {
            JSONObject json = (JSONObject) response;
            // The total comment count is kept in selectedIndex. A missing or non-integer Count is
            // only logged, and the list request still goes out.
            fragment.selectedIndex = json.getInt("Count");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // an offset of 0 reloads the comments from the start
        ApiRequests.listImageComments(
                fragment.imageId,
                fragment.commentPreviewLimit,
                offset == 0 ? 0 : fragment.comments.size(),
                "NewToOld",
                new CommentListCallback(this));
    }
}

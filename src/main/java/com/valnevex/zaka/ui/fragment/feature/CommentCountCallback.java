/*
 * Handles the reply to a comment-count request. It stores the count on the fragment, then asks for
 * that board's comments from the given position, newest first, with the fragment as callback for
 * the list.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCountCallback implements ResponseCallback {
    final FeedCommentsFragment fragment;
    final int position;

    CommentCountCallback(FeedCommentsFragment feedCommentsFragment, int position) {
        this.fragment = feedCommentsFragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object responseBody) {
        try {
            // pageIndex holds the total comment count, which the footer compares to the comments
            // loaded; a missing Count key keeps the old value, and the comment request still goes
            // out.
            this.fragment.pageIndex = ((JSONObject) responseBody).getInt("Count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlaceApi.getBulletinBoardComments(this.fragment.bulletinBoard.getBulletinBoardID(), this.position, "NewToOld", this.fragment);
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // An error shows the message, hides the comment spinner and clears isSubmitting; the
        // comment list request is not made.
        this.fragment.showAlert(this.fragment.getString(R.string.error_title), exception.getMessage());
        this.fragment.hideCommentsLoading();
        this.fragment.isSubmitting = false;
    }
}

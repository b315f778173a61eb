/*
 * Turns a fetched merchant profile into a place screen from the comments view. A JSON object body
 * becomes a Merchant, which is paired with a Friend holding the signed-in user's id, and a
 * runnable then opens PlaceProfileFragment.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class CommentsMerchantCallback implements ResponseCallback {
    final FeedCommentsFragment fragment;

    CommentsMerchantCallback(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onSuccess(Object responseBody) {
        if (!(responseBody instanceof JSONObject)) {
            // Any other body goes to onError, which does nothing, so the tap leaves the screen
            // unchanged.
            onError(ErrorType.RequestFailed, new ApiException(responseBody.toString()));
        } else {
            Merchant merchant = new Merchant((JSONObject) responseBody);
            Friend friend = new Friend();
            // The Friend carries the current session user's id, not the merchant's.
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            this.fragment.runIfAdded(new CommentsOpenMerchantRunnable(this, merchant, friend));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
    }
}

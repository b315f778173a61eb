/*
 * Handles a merchant profile fetched for FeedLikesFragment2. A JSON object body becomes a
 * Merchant, a Friend is built with only the signed-in user's id, and a MerchantFriendRunnable is
 * queued through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class FeedLikesMerchantCallback implements ResponseCallback {
    final FeedLikesFragment2 fragment;

    FeedLikesMerchantCallback(FeedLikesFragment2 feedLikesFragment2) {
        this.fragment = feedLikesFragment2;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // Other bodies go to the empty onError, so a failed lookup changes nothing on screen.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            Merchant merchant = new Merchant((JSONObject) response);
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            this.fragment.runIfAdded(new MerchantFriendRunnable(this, merchant, friend));
        }
    }
}

/*
 * Opens a place profile for a merchant parsed from a JSON reply, attaching a Friend that holds
 * only the current user's id. Any other reply goes to onError, whose body is empty.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class MerchantResponseCallback implements ResponseCallback {

    final PhotoRecommendFragment fragment;

    MerchantResponseCallback(PhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            // The reply is always parsed as a Merchant, never a NonMerchant.
            Merchant merchant = new Merchant((JSONObject) response);
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            fragment.runIfAdded(new ShowMerchantWithFriendRunnable(this, merchant, friend));
        } else {
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {

    }
}

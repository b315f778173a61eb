/*
 * Receives a merchant profile fetched by NotificationAdapter.fetchMerchant and builds a Merchant
 * from the JSON. It pairs the merchant with a Friend carrying the signed-in user's id, then posts
 * MerchantOpenRunnable2 to the UI thread to show them.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class MerchantLoadCallback implements ResponseCallback {

    final NotificationAdapter adapter;

    MerchantLoadCallback(NotificationAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a JSONObject is routed to onError as a RequestFailed error wrapping
        // the result's text.
        if (result instanceof JSONObject) {
            Merchant merchant = new Merchant((JSONObject) result);
            // The Friend holds only the current user's id, matching what openMerchant passes for
            // merchants found locally.
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            ((HomeActivity) adapter.context).runOnUiThread(new MerchantOpenRunnable2(this, merchant, friend));
        } else {
            onError(ErrorType.RequestFailed, new ApiException(result.toString()));
        }
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }
}

/*
 * Turns a merchant reply into a Merchant and opens its place profile with a Friend that holds the
 * current user's id. Errors, including a non-JSON reply, reach onError, whose body is empty, so
 * nothing is shown for them.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;

class MerchantLoadCallback2 implements ResponseCallback {
    final PhotoRecommendFragment2 fragment;

    MerchantLoadCallback2(PhotoRecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {

    }

    @Override
    public void onSuccess(Object receivedObject) {
        if (!(receivedObject instanceof JSONObject)) {
            // receivedObject must be non-null here, because its toString becomes the exception
            // message.
            onError(ErrorType.RequestFailed, new ApiException(receivedObject.toString()));
            return;
        }
        Merchant merchant = new Merchant((JSONObject) receivedObject);
        Friend friend = new Friend();
        friend.userID = CurrentSession.CURRENT.getUser().getUserId();
        fragment.runIfAdded(new OpenMerchantRunnable(this, merchant, friend));
    }
}

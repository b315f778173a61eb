/*
 * Builds a merchant model from a place reply and hands it to MerchantOpenTask through runIfAdded,
 * together with a Friend for the profile's user. The isMerchant flag fixed at construction chooses
 * Merchant or NonMerchant parsing of the same JSON. Failures only hide the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

/**
 * Handles merchant loading response
 */
class MerchantLoadCallback implements ResponseCallback {
    final UserProfileFragment fragment;
    final boolean isMerchant;

    MerchantLoadCallback(UserProfileFragment fragment, boolean isMerchant) {
        this.fragment = fragment;
        this.isMerchant = isMerchant;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object data) {
        if (!(data instanceof JSONObject)) {
            // Any reply that is not an object, including null, becomes a RequestFailed error whose
            // ApiException message is the data as text, such as "null".
            this.onError(ErrorType.RequestFailed, new ApiException(String.valueOf(data)));
            return;
        }
        BaseMerchant merchant = null;
        if (isMerchant) {
            merchant = new Merchant((JSONObject) data);
        } else {
            merchant = new NonMerchant((JSONObject) data);
        }

        Friend friendship = new Friend();
        // The Friend carries only the profile's user id, copied from the fragment.
        friendship.setUserID(fragment.getUserId());
        fragment.runIfAdded(new MerchantOpenTask(this, merchant, friendship));
    }
}

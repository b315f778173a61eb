/*
 * Turns a place lookup reply into a Merchant and opens its profile, with the current user attached
 * as the sharing Friend. Failures, including a reply that is not a JSON object, have no visible
 * result because onError does nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;

import org.json.JSONObject;

class MerchantLoadCallback implements ResponseCallback {
    final BaseCommentFragment fragment;

    MerchantLoadCallback(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception error) {
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            final Merchant merchant = new Merchant((JSONObject) response);
            final Friend shareFriend = new Friend();
            // Only the user id of this Friend is set, and it comes from the current session.
            shareFriend.userID = CurrentSession.CURRENT.getUser().getUserId();
            fragment.runIfAdded(new OpenMerchantAfterLoadRunnable(this, merchant, shareFriend));
        }
    }
}

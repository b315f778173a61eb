/*
 * Turns a place-detail reply into a Merchant or a NonMerchant, chosen by the isMerchant flag given
 * at construction. It then opens the profile through OpenMerchantTask, with a Friend set to the
 * signed-in user. Errors post a ResumeEvent.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.core.CurrentSession;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

class MerchantCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    final boolean isMerchant;

    MerchantCallback(PlacesMapFragment fragment, boolean isMerchant) {
        this.fragment = fragment;
        this.isMerchant = isMerchant;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // A reply that is not a JSON object is routed through onError, so it ends the same way
            // as a failed request, with a ResumeEvent.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            BaseMerchant merchant = isMerchant ? new Merchant((JSONObject) response) : new NonMerchant(((JSONObject) response));
            Friend friend = new Friend();
            // The friend holds only the current user's id from CurrentSession.
            friend.setUserID(CurrentSession.CURRENT.getUser().getUserId());
            fragment.runIfAdded(new OpenMerchantTask(this, merchant, friend));
        }
    }
}

/*
 * Handles the server reply to a place profile lookup by numeric ID. A JSON object is turned into a
 * Merchant or a NonMerchant, depending on the flag given at creation, and paired with a Friend for
 * the current user. That pair is passed to MerchantOpenRunnable on the UI thread. Errors and
 * non-JSON replies post a ResumeEvent and open nothing.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class MerchantLookupCallback implements ResponseCallback {
    final PlaceSearchAdapter adapter;
    final boolean isMerchant;

    MerchantLookupCallback(PlaceSearchAdapter adapter, boolean isMerchant) {
        this.adapter = adapter;
        this.isMerchant = isMerchant;
    }

    @Override
    public void onError(ErrorType error, Exception exception) {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object object) {
        if (!(object instanceof JSONObject)) {
            // Anything other than a JSON object, including null, is sent through onError, with the
            // reply's string form as the exception message.
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(object)));
        } else {
            // The flag comes from openPlace: true when the place had a positive MerchantID, false
            // when it fell back to its ImportID.
            BaseMerchant merchant = isMerchant
                    ? new Merchant((JSONObject) object)
                    : new NonMerchant((JSONObject) object);

            Friend friend = new Friend();
            // Only the signed-in user's ID is set; the Friend passed to the profile stands for the
            // current user.
            friend.setUserID(CurrentSession.CURRENT.getUser().getUserId());

            ((Activity) adapter.context).runOnUiThread(new MerchantOpenRunnable(this, merchant, friend));
        }
    }
}

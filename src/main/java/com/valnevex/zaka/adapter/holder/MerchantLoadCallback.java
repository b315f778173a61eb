/*
 * Receives the profile that PlaceProfileClickListener fetches when no local merchant was found. It
 * builds a Merchant or a NonMerchant from the JSON and opens its place profile on the UI thread.
 * It reads the vendor type and friend id from the listener's holder, so the holder must still hold
 * the same recommendation when the response arrives. Every path ends by posting a ResumeEvent.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class MerchantLoadCallback implements ResponseCallback {
    final PlaceProfileClickListener listener;
    final Friend friend;

    MerchantLoadCallback(PlaceProfileClickListener listener, Friend friend) {
        this.listener = listener;
        this.friend = friend;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object obj) {
        if(!(obj instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(obj.toString()));
        } else {
            BaseMerchant baseMerchant;
            // Vendor type "Import" yields a NonMerchant; every other type is parsed as a Merchant.
            if(!listener.holder.textRecommend.getVendorType().equals("Import")) {
                baseMerchant = new Merchant((JSONObject) obj);
            } else {
                baseMerchant = new NonMerchant((JSONObject) obj);
            }

            // A known friend opens the profile with that friend. Otherwise only the signed-in
            // user's own recommendation opens, with a Friend built from the user's id, and any
            // other case opens nothing.
            if(friend != null) {
                listener.activity.runOnUiThread(new OpenMerchantRunnable(this, baseMerchant));
            } else if (listener.holder.textRecommend.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                Friend myFriend = new Friend();
                myFriend.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                listener.activity.runOnUiThread(new OpenMerchantFriendRunnable(this, baseMerchant, myFriend));
            }
            EventBus.getDefault().post(new ResumeEvent());
        }
    }
}

/*
 * Builds a place from the profile that MerchantClickListener fetched and opens it with the
 * recommender attached. When the recommendation is the current user's own, a Friend standing for
 * that user is attached instead. Each outcome ends by posting ResumeEvent, pairing with the
 * EditEvent sent before the request.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.core.CurrentSession;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class MerchantFetchCallback implements ResponseCallback {

    final MerchantClickListener parent;

    final Friend friend;

    MerchantFetchCallback(MerchantClickListener parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            BaseMerchant merchant;
            // The vendor type is read again from the fragment's friendImage when the reply
            // arrives, so friendImage must still be set then.
            if (!parent.fragment.friendImage.getVendorType().equals("Import")) {
                merchant = new Merchant((JSONObject)response);
            } else {
                merchant = new NonMerchant((JSONObject)response);
            }

            if (friend != null) {
                parent.fragment.runIfAdded(new ShowPlaceRunnable(this, merchant));
            } else if (parent.fragment.friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                Friend myFriend = new Friend();
                myFriend.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                parent.fragment.runIfAdded(new ShowPlaceWithFriendRunnable(this, merchant, myFriend));
            }
            // Posted whether or not a screen was scheduled.
            EventBus.getDefault().post(new ResumeEvent());
        } else {
            // Replies that are not JSON objects are routed to onError so they also post
            // ResumeEvent.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        }

    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        EventBus.getDefault().post(new ResumeEvent());
    }
}

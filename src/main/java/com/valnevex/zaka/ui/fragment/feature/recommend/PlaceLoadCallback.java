/*
 * Builds the place that PlaceDetailClickListener fetched and opens it. The vendor type of the
 * fragment's recommendation decides between Merchant and NonMerchant, and the friend passed in
 * decides which opener runs.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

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

class PlaceLoadCallback implements ResponseCallback {
    final PlaceDetailClickListener parent;
    final Friend friend;

    PlaceLoadCallback(PlaceDetailClickListener parent, Friend friend) {
        this.parent = parent;
        this.friend = friend;
    }


    @Override
    public void onError(ErrorType errorType, Exception e) {
        // ResumeEvent is posted on every path: here, after a non-JSON reply, and at the end of a
        // successful parse.
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object obj) {
        if (!(obj instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(obj.toString()));
        } else {
            BaseMerchant merchant;
            if (!parent.fragment.textRecommend.getVendorType().equals("Import")) {
                merchant = new Merchant((JSONObject) obj);
            } else {
                merchant = new NonMerchant((JSONObject) obj);
            }

            // With no friend record, the place opens only if the recommender is the current user,
            // using a Friend built from that user's id. Otherwise nothing opens.
            if (friend != null) {
                parent.fragment.runIfAdded(new MerchantPlaceOpener(this, merchant));
            } else {
                if (parent.fragment.textRecommend.getFriendUserID() == CurrentSession.CURRENT
                        .getUser().getUserId()) {
                    // This local variable hides the friend field, which is null in this block.
                    Friend friend = new Friend();
                    friend.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                    parent.fragment.runIfAdded(new FriendPlaceOpener(this, merchant, friend));
                }
            }
            EventBus.getDefault().post(new ResumeEvent());
        }


    }


}

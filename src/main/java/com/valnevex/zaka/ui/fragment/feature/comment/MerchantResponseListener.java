/*
 * Handles the place profile fetched by FriendClickListener. The JSON object becomes a Merchant or
 * NonMerchant according to the recommendation. The place profile then opens with the stored
 * friend, or with a Friend built for the current user when the post is their own. Both onError and
 * a parsed profile post a ResumeEvent.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class MerchantResponseListener implements ResponseCallback {
    final FriendClickListener clickListener;
    final Friend friend;

    MerchantResponseListener(FriendClickListener clickListener, Friend friend) {
        this.clickListener = clickListener;
        this.friend = friend;
    }

    @Override
    public void onError(ErrorType error, Exception ex) {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            // A non-object response goes through onError, with its text as the ApiException
            // message, so the ResumeEvent is still posted.
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            BaseMerchant merchant;

            // The type comes from the recommendation, not from the response body.
            if (clickListener.fragment.recommendation.isMerchant()) {
                merchant = new Merchant((JSONObject) response);
            } else {
                merchant = new NonMerchant((JSONObject) response);
            }

            if(friend != null){
                clickListener.fragment.runIfAdded(new ShowMerchantRunnable(this, merchant));
            } else {
                // With no stored friend, only the current user's own post reaches here from
                // FriendClickListener. It is shown with a Friend that carries just their user ID.
                if(clickListener.fragment.userId == CurrentSession.CURRENT.getUser().getUserId()){/*Self Ref*/
                    final Friend selfFriend = new Friend();
                    selfFriend.setUserID(CurrentSession.CURRENT.getUser().getUserId());
                    clickListener.fragment.runIfAdded(new ShowMerchantFriendRunnable(this, merchant, selfFriend));
                }
            }
            EventBus.getDefault().post(new ResumeEvent());
        }
    }
}

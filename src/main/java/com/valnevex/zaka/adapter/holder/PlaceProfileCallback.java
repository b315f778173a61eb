/*
 * Receives the place profile fetched by RecommendPlaceClickListener, builds the matching model and
 * opens PlaceProfileFragment on the UI thread. It posts a ResumeEvent on every path, after the
 * EditEvent the listener posted before the request. Which runnable it uses depends on whether a
 * friend was found locally.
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

class PlaceProfileCallback implements ResponseCallback {

    final RecommendPlaceClickListener recommendClick;
    final Friend friend;

    PlaceProfileCallback(RecommendPlaceClickListener recommendClick, Friend friend) {
        this.recommendClick = recommendClick;
        this.friend = friend;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onSuccess(Object object) {
        // A reply that is not a JSONObject is reported as RequestFailed through onError, which
        // posts the ResumeEvent.
        if (!(object instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(object.toString()));
            return;
        }
        // Vendor type "Import" produces a NonMerchant and any other type a Merchant, matching the
        // flag the listener sent with the request.
        final BaseMerchant merchant = !recommendClick.cardHolder.friendImage.getVendorType().equals("Import") ? new Merchant((JSONObject) object) : new NonMerchant((JSONObject) object);
        // With a stored friend, the profile opens with that friend. Without one, it opens only
        // when the image belongs to the current user, who is wrapped in a new Friend holding just
        // the user ID. In any other case nothing opens, but the ResumeEvent is still posted.
        // runOnUiThread puts navigation on the main thread whatever thread delivers this callback.
        if (friend != null)
            recommendClick.activity.runOnUiThread(new PlaceProfileOpenRunnable(this, merchant));
        else if (recommendClick.cardHolder.friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
            final Friend friendNew = new Friend();
            friendNew.setUserID(CurrentSession.CURRENT.getUser().getUserId());
            recommendClick.activity.runOnUiThread(new PlaceProfileFriendOpenRunnable(this, merchant, friendNew));
        }
        EventBus.getDefault().post(new ResumeEvent());
    }

}

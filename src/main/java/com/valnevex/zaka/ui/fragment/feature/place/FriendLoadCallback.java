package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

/**
 * listener, which is addressed after the online loading of the friend from this place
 */
class FriendLoadCallback implements ResponseCallback {
    // the parent fragment
    final PlaceProfileFragment fragment;
    // the current UI container
    final Activity activity;

    /**
     * activity is captured here rather than read later. It must be a HomeActivity, because
     * FriendProfileOpener casts it.
     */
    FriendLoadCallback(final PlaceProfileFragment parentFragment, final Activity activity) {
        super();
        this.fragment = parentFragment;
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object object) {
        // Only a non-null JSONObject can open a profile. Other payloads are dropped without any
        // feedback.
        if (object != null && object instanceof JSONObject) {
            // convert the data object to Friend object
            Friend friendResult = GsonProvider.getGson().fromJson(object.toString(), Friend.class);

            // open the profile only for a converted friend
            if (friendResult != null) {


                fragment.runIfAdded(new FriendProfileOpener(this, friendResult));
            }
        }
    }

    /**
     * Load errors are ignored, so no profile opens.
     */
    @Override
    public void onError(ErrorType type, Exception error) {

    }
}

package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.PlaceFriend;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * listener, which is addressed after the online loading of the friends in this place
 */
class PlaceFriendsLoadCallback implements ResponseCallback {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceFriendsLoadCallback(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }


    @Override
    public void onSuccess(Object object) {
        // Only a non-null JSONArray is handled. Any other payload leaves fragment.friends
        // unchanged.
        if (object != null && object instanceof JSONArray) {
            // convert the data object to a list of place friends
            Type listType = new PlaceFriendListTypeToken(this).getType();
            // The array is turned back into text with toString and parsed with the
            // PlaceFriendListTypeToken type.
            ArrayList<PlaceFriend> friendsResult = GsonProvider
                    .getGson().fromJson(object.toString(), listType);

            // replace the friends only when the result has entries
            if (friendsResult != null && !friendsResult.isEmpty()) {
                // save to memory
                fragment.friends.clear();
                // clear and addAll keep the same list instance, which the click listeners index by
                // position.
                fragment.friends.addAll(friendsResult);

                // The list is updated before runIfAdded, so fragment.friends changes whether or
                // not the refresh task runs.
                fragment.runIfAdded(new PlaceFriendsRefreshTask(this));
            }
        }
    }

    /**
     * Errors are ignored, so the previous friend list stays in place.
     */
    @Override
    public void onError(ErrorType type, Exception error) {

    }
}

/*
 * Reads the photo, place and friend counts from a server reply into the profile fragment's fields.
 * While the fragment is added, it then refreshes the count views through ProfileCountsTask. Errors
 * are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class ProfileCountsCallback implements ResponseCallback {

    final FriendProfileFragment profile;

    ProfileCountsCallback(FriendProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }

    @Override
    public void onSuccess(Object result) {
        // Only a non-empty JSONArray is read; null or any other type leaves the counts as they
        // were.
        if (result != null && result instanceof JSONArray && ((JSONArray) result).length() > 0) {
            try {
                JSONObject json = ((JSONArray) result).getJSONObject(0);
                profile.photoCount = json.optInt("PhotoAndRecCount");
                // getInt throws when a key is missing, which skips the view update after the photo
                // count, read with optInt and defaulting to 0, is already stored.
                profile.placeCount = json.getInt("PlacesCount");
                profile.friendCount = json.getInt("FriendsCount");
                profile.runIfAdded(new ProfileCountsTask(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Decides from a user's vendor privacy setting whether the recent-places section may load places.
 * onSuccess parses the reply into a User and shows the place-private message when the setting is
 * empty or PRIVATE. It does the same for FRIENDS when that user is not an active friend in the
 * local database. Any other setting requests PlaceApi.getRecentlyAddedPlaces with a
 * PlacesListCallback chained back here.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.User;

import org.json.JSONObject;

/**
 * Handles privacy settings for place loading
 */
class PlacePrivacyCallback implements ResponseCallback {
    final IHLProfileSectionRecentPlaces places;
    final int userId;

    PlacePrivacyCallback(IHLProfileSectionRecentPlaces places, int userId) {
        this.places = places;
        this.userId = userId;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // Every place-section message passes false as the second argument, while the friend
        // section passes true.
        places.showEmptyMessage(places.getResources().getString(R.string.ihl_no_place), false);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof JSONObject) {
            User user = new User((JSONObject) data);
            if (TextUtils.isEmpty(user.getVendorPrivacySetting())) {
                places.showEmptyMessage(places.getResources().getString(R.string.ihl_place_private), false);
            } else if ("PRIVATE".equals(user.getVendorPrivacySetting())) {
                places.showEmptyMessage(places.getResources().getString(R.string.ihl_place_private), false);
            } else if ("FRIENDS".equals(user.getVendorPrivacySetting()) && AppDatabase.DB.getActiveFriendByCustomerId("" + user.getUserId()) == null) {
                places.showEmptyMessage(places.getResources().getString(R.string.ihl_place_private), false);
            } else {
                PlaceApi.getRecentlyAddedPlaces(userId, new PlacesListCallback(this));
            }
        }
    }

}

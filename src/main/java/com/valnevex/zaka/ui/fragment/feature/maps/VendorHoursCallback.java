/*
 * Reads a vendor-hours reply for the open popup. It collects the ids of friends who know the
 * vendor, plus today's open, close and closed values, and hands them to ApplyVendorHoursTask to
 * fill the popup. An error, or a reply that is not a JSON object, just clears merchantLoading and
 * opens the popup once hoursLoading is also false. Replies whose requestId no longer matches
 * popupTime are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.ArrayList;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class VendorHoursCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    final long requestId;

    VendorHoursCallback(PlacesMapFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.merchantLoading = false;
        if (!fragment.hoursLoading && requestId == fragment.popupTime) {
            fragment.showPopup();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A reply for an older popup leaves merchantLoading untouched, since the newer request
        // owns it.
        if (requestId == fragment.popupTime) {
            if (response != null && response instanceof JSONObject) {
                String closeTime = "";
                String openTime = "";
                // The defaults mean no hours: an empty openTime with closed 0 makes
                // ApplyVendorHoursTask hide the hours line.
                int closed = 0;
                int isOpenNow = 0;
                final ArrayList<Integer> friendIds = new ArrayList<Integer>();
                final JSONArray friends = ((JSONObject) response).optJSONArray("FriendsWithVendor");
                for (int i = 0; friends != null && i < friends.length(); i++) {
                    // optInt returns 0 for a missing FriendProfileID, so such a friend is added as
                    // id 0.
                    friendIds.add(friends.optJSONObject(i).optInt("FriendProfileID"));
                }
                final JSONArray openTimes = ((JSONObject) response).optJSONArray("OpenTimes");
                // Each entry overwrites the previous one, so only the last entry in OpenTimes is
                // kept. For entries A then B, B's times are passed on.
                for (int i = 0; openTimes != null && i < openTimes.length(); i++) {
                    openTime = openTimes.optJSONObject(i).optString("OpenTime");
                    closeTime = openTimes.optJSONObject(i).optString("CloseTime");
                    // Closed defaults to 0, which ApplyVendorHoursTask reads as open; only 1 means
                    // closed.
                    closed = openTimes.optJSONObject(i).optInt("Closed", 0);
                    isOpenNow = openTimes.optJSONObject(i).optInt("isOpenNow", 0);
                }

                fragment.runIfAdded(new ApplyVendorHoursTask(this, closed, openTime, closeTime, friendIds));
            } else {
                fragment.merchantLoading = false;
                // This is the same completion check as in onError.
                if (!fragment.hoursLoading && requestId == fragment.popupTime) {
                    fragment.showPopup();
                }
            }
        }
    }
}

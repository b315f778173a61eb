/*
 * Loads place maps into PlacesMapFragment for the search identified by requestId. Parsed results
 * are appended to the fragment's placeMaps list, which is created on first use. They are then
 * shown through ShowPlaceMapsRunnable, which refreshes markers and the list. onError calls
 * showErrorState and sets the network-error message view.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.util.Log;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Place;
import com.valnevex.zaka.view.container.MessageViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaceMapsCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    final long requestId;

    PlaceMapsCallback(PlacesMapFragment placesMapFragment, long requestId) {
        this.fragment = placesMapFragment;
        this.requestId = requestId;
    }

    public void onError(ErrorType errorType, Exception exc) {
        this.fragment.showErrorState();
        this.fragment.setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_ERROR);
    }

    public void onSuccess(Object obj) {
        // Runs before the staleness check, so even a dropped response leaves placeMaps non-null.
        if (this.fragment.placeMaps == null) {
            this.fragment.placeMaps = new ArrayList();
        }
        // A response for an older search, whose requestId differs from lastSearchTime, adds
        // nothing, though showErrorState is still called.
        if (this.requestId != this.fragment.lastSearchTime) {
            this.fragment.showErrorState();
        } else if (!this.fragment.isAdded()) {
            this.fragment.showErrorState();
        } else if (obj == null || !(obj instanceof JSONArray)) {
            this.fragment.showErrorState();
            this.fragment.onNetworkRestored();
        } else {
            Log.e("DATA: ", obj.toString());
            // Items are appended to whatever placeMaps already holds; this callback never clears
            // it.
            if (((JSONArray) obj).length() > 0) {
                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                    try {
                        JSONObject jsonObject = ((JSONArray) obj).getJSONObject(i);
                        // Empty JSON objects are skipped before parsing, and entries that throw
                        // JSONException are skipped as well.
                        if (jsonObject.length() != 0) {
                            Place place = new Place(jsonObject);
                            this.fragment.placeMaps.add(place.convertPlaceToPlaceMap());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.fragment.runIfAdded(new ShowPlaceMapsRunnable(this));
            } else {
                this.fragment.showErrorState();
            }
            this.fragment.onNetworkRestored();
        }
    }
}

/*
 * Handles the nearby-places response for one search, identified by requestId. A current, non-empty
 * JSON array is parsed into PlaceMap objects, flattened into their places and shown in the
 * fragment's list. An empty array and an error both show an empty list, and all UI work goes
 * through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Place;
import com.valnevex.zaka.model.PlaceMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class NearbyPlacesCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    final long requestId;

    NearbyPlacesCallback(PlacesMapFragment placesMapFragment, long requestId) {
        this.fragment = placesMapFragment;
        this.requestId = requestId;
    }

    public void onError(ErrorType errorType, Exception exc) {
        this.fragment.runIfAdded(new ShowPlacesErrorRunnable(this));
    }

    public void onSuccess(Object obj) {
        // A response whose requestId no longer equals lastSearchTime is dropped, so only the
        // latest search updates the list; a null or non-array body is dropped as well.
        if (this.requestId == this.fragment.lastSearchTime && this.fragment.isAdded() && obj != null && (obj instanceof JSONArray)) {
            if (((JSONArray) obj).length() > 0) {
                List placeMaps = new ArrayList();
                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                    try {
                        // An entry that fails to parse is skipped, and the rest still load.
                        placeMaps.add(new Place(((JSONArray) obj).getJSONObject(i)).convertPlaceToPlaceMap());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                List places = new ArrayList();
                // Each PlaceMap can contribute several places; the list shows them flattened in
                // response order.
                for (PlaceMap placeMap : (List<PlaceMap>) placeMaps) {
                    places.addAll(placeMap.getPlaces());
                }
                this.fragment.runIfAdded(new ShowPlacesListRunnable(this, places));
                return;
            }
            this.fragment.runIfAdded(new ShowNoPlacesRunnable(this));
        }
    }
}

/*
 * Receives the place list for SuggestionLandingFragment. Both outcomes call onPlacesLoaded first.
 * On success, while the fragment is added, each JSON object becomes a PlaceMap and the list
 * reaches setPlaceMaps through ApplyPlaceListRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Place;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PlaceListCallback implements ResponseCallback {
    final SuggestionLandingFragment fragment;

    PlaceListCallback(SuggestionLandingFragment suggestionLandingFragment) {
        this.fragment = suggestionLandingFragment;
    }

    public void onError(ErrorType errorType, Exception exc) {
        this.fragment.onPlacesLoaded();
    }

    public void onSuccess(Object obj) {
        this.fragment.onPlacesLoaded();
        if (this.fragment.isAdded()) {
            List placeMaps = new ArrayList();
            // A null, non-array or empty response applies nothing, leaving the fragment's place
            // maps as they were.
            if (obj != null && (obj instanceof JSONArray) && ((JSONArray) obj).length() > 0) {
                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                    try {
                        placeMaps.add(new Place(((JSONArray) obj).getJSONObject(i)).convertPlaceToPlaceMap());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.fragment.runIfAdded(new ApplyPlaceListRunnable(this, placeMaps));
            }
        }
    }
}

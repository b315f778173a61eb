/*
 * Handles a place search reply. It rebuilds the fragment's lists from the JSON array, puts at most
 * 20 places on the map, and hands drawing to ShowPlacesTask, or to ClearPlacesTask when the array
 * is empty. requestId is compared with lastSearchTime so that only the newest search fills the
 * lists. pendingJson keeps each raw place object and allPlaceMaps each converted place, in reply
 * order. placeMaps holds the subset shown on the map.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Place;
import com.valnevex.zaka.model.PlaceMap;
import com.valnevex.zaka.view.container.MessageViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlacesCallback implements ResponseCallback {
    final PlacesMapFragment fragment;
    /**
     * Holds the lastSearchTime value from when this search was sent.
     */
    final long requestId;

    PlacesCallback(PlacesMapFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // An error ends loading and switches the message view to the network error state, without
        // touching the lists.
        fragment.showErrorState();
        fragment.setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_ERROR);
    }

    @Override
    public void onSuccess(Object response) {

        // A response for an older search is discarded before the lists are touched.
        if (requestId != fragment.lastSearchTime) {
            fragment.showErrorState();
            return;
        }

        // The lists are created lazily. allPlaceMaps is not created here and must already exist.
        if (fragment.placeMaps == null) {
            fragment.placeMaps = new ArrayList<>();
        }

        if (fragment.nearbyPlaceMaps == null) {
            fragment.nearbyPlaceMaps = new ArrayList();
        }

        if (fragment.pendingJson == null) {
            fragment.pendingJson = new ArrayList<>();
        }
        // All four lists are cleared before the isAdded check, so a detached fragment still loses
        // the previous results.
        fragment.nearbyPlaceMaps.clear();
        fragment.pendingJson.clear();
        fragment.placeMaps.clear();
        fragment.allPlaceMaps.clear();

        if (!fragment.isAdded()) {
            fragment.showErrorState();
            return;
        }

        // A null or non-array reply leaves the lists empty and only ends loading.
        if (response != null && (response instanceof JSONArray)) {
            if (((JSONArray) response).length() > 0) {
                for (int i = 0; i < ((JSONArray) response).length(); i++) {
                    try {
                        JSONObject place = ((JSONArray) response).getJSONObject(i);
                        Place tempPlace = new Place(place);
                        fragment.pendingJson.add(place);
                        fragment.allPlaceMaps.add(tempPlace.convertPlaceToPlaceMap());

                    } catch (JSONException jse) {
                        jse.printStackTrace();
                    }
                }

                int j = 0;

                // Only the first 20 places are put on the map
                for (PlaceMap place : fragment.allPlaceMaps) {
                    // For example, 35 parsed places keep all 35 in allPlaceMaps but only the first
                    // 20 in placeMaps, while 12 places go through whole.
                    if (j == 20) {
                        break;
                    }
                    fragment.placeMaps.add(place);
                    j++;
                }

                fragment.runIfAdded(new ShowPlacesTask(this));

            } else {

                fragment.runIfAdded(new ClearPlacesTask(this));
            }
        } else {
            fragment.showErrorState();
        }
        // Reached on every current reply for an added fragment, whatever the array held.
        fragment.onNetworkRestored();
    }
}

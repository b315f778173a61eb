/*
 * Handles the places search response for one request, identified by requestId. A response whose id
 * differs from the fragment's lastSearchTime is dropped. The current response replaces placeMaps
 * by parsing the JSON array with Gson and then runs ShowPlacesRunnable, or ClearMarkersRunnable if
 * the array is empty. On error, the network-error message view is set.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.MessageViewType;

class PlacesResponseCallback implements ResponseCallback {
    PlacesResponseCallback(PlacesMapFragment fragment, long request) {
        this.fragment = fragment;
        this.requestId = request;
    }

    final PlacesMapFragment fragment;
    final long requestId;

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // The message view type is set before showErrorState so the error state shows the
        // network-error variant.
        fragment.setMessageViewState(MessageViewType.VIEW_TYPE_NETWORK_ERROR);
        fragment.showErrorState();
    }

    @Override
    public void onSuccess(Object response) {
        // Created on first use so the clear() call below never meets a null list.
        if (fragment.placeMaps == null) {
            fragment.placeMaps = new ArrayList<>();
        }
        // Guards against stale responses: a later search changes lastSearchTime, so a reply for id
        // 100 that arrives after id 200 was issued is dropped and placeMaps is left untouched.
        if (requestId != fragment.lastSearchTime) {
            fragment.showErrorState();
            return;
        }
        fragment.placeMaps.clear();
        // A detached fragment gets the error state instead of parsed data, and placeMaps stays
        // empty.
        if (fragment.isAdded() == false) {
            fragment.showErrorState();
            return;
        }

        //response here could be empty
        if (response != null && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            if (array.length() > 0) {
                Type type = new PlaceMapListTypeToken(this).getType();
                // Assigns a new list object instead of filling the one cleared above.
                fragment.placeMaps = GsonProvider.getGson().fromJson(array.toString(), type);
                fragment.runIfAdded(new ShowPlacesRunnable(this));
            } else {
                fragment.runIfAdded(new ClearMarkersRunnable(this));
            }
        } else {
            // A null response or one that is not an array ends here.
            fragment.showErrorState();
        }

        // Reached on every success path that did not return early, including the error-state
        // branch just above.
        fragment.onNetworkRestored();
    }
}

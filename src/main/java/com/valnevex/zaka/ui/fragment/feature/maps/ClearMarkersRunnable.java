/*
 * Runs when a places search returns an empty array. It removes each marker from the map and from
 * markerByPlace, then shows the error state; placeMaps is left as the response callback cleared
 * it.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.model.PlaceMap;
import com.valnevex.zaka.model.PlaceMarker;

import java.util.ArrayList;

class ClearMarkersRunnable implements Runnable {
    ClearMarkersRunnable(PlacesResponseCallback callback) {
        this.callback = callback;
    }

    final PlacesResponseCallback callback;

    @Override
    public void run() {
        // The keys are copied first so the loop below can remove entries from markerByPlace while
        // it walks the copy.
        ArrayList<PlaceMap> keys = new ArrayList<>();
        for (PlaceMap key : callback.fragment.markerByPlace.keySet()) {
            keys.add(key);
        }

        for (PlaceMap map : keys) {
            PlaceMarker marker = callback.fragment.markerByPlace.get(map);
            marker.marker.remove();
            callback.fragment.markerByPlace.remove(map);
        }

        callback.fragment.showErrorState();
        callback.fragment.showErrorState();
    }
}

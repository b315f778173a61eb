/*
 * Runs after a geocode that found no match. It empties the fragment's place list, removes each
 * marker from the map and from markerByPlace, then shows the error state.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.model.PlaceMap;
import com.valnevex.zaka.model.PlaceMarker;

import java.util.ArrayList;

class ClearMarkersAndResetRunnable implements Runnable {
    ClearMarkersAndResetRunnable(GeocodeRunnable runnable) {
        this.parent = runnable;
    }

    final GeocodeRunnable parent;

    @Override
    public void run() {
        parent.fragment.placeMaps.clear();
        // The keys are copied into a separate list so entries can be removed from markerByPlace
        // below without changing the key set being looped over.
        ArrayList<PlaceMap> keys = new ArrayList<>();
        for (PlaceMap key : parent.fragment.markerByPlace.keySet()) {
            keys.add(key);
        }
        for (PlaceMap map : keys) {
            PlaceMarker marker = parent.fragment.markerByPlace.get(map);
            marker.marker.remove();
            parent.fragment.markerByPlace.remove(map);
        }
        parent.fragment.showErrorState();
    }
}

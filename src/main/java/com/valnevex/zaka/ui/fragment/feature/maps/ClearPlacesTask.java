/*
 * Removes every marker after a search returns an empty array, dropping each one from the map and
 * from markerByPlace, then calls showErrorState. placeMaps is left alone here because
 * PlacesCallback has already cleared it.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.model.PlaceMap;

import java.util.ArrayList;

class ClearPlacesTask implements Runnable {
    final PlacesCallback parent;

    ClearPlacesTask(PlacesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Copying the keys first keeps markerByPlace unchanged during its own iteration.
        final ArrayList<PlaceMap> allPlaces = new ArrayList<PlaceMap>();
        for (PlaceMap place : parent.fragment.markerByPlace.keySet()) {
            allPlaces.add(place);
        }
        for (PlaceMap place : allPlaces) {
            parent.fragment.markerByPlace.get(place).marker.remove();
            parent.fragment.markerByPlace.remove(place);
        }
        parent.fragment.showErrorState();
        parent.fragment.showErrorState();
    }
}

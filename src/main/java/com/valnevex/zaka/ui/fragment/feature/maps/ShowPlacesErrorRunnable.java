/*
 * Shows an empty place list after a nearby search fails; it makes the same showPlaces call as
 * ShowNoPlacesRunnable, so an error and no results look alike.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.ArrayList;

class ShowPlacesErrorRunnable implements Runnable {
    final NearbyPlacesCallback parent;

    ShowPlacesErrorRunnable(NearbyPlacesCallback nearbyPlacesCallback) {
        this.parent = nearbyPlacesCallback;
    }

    public void run() {
        this.parent.fragment.listView.showPlaces(this.parent.fragment.getActivity(), new ArrayList(), this.parent.fragment.currentLocation, false);
    }
}

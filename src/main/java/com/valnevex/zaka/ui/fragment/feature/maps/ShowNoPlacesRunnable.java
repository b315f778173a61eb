/*
 * Shows an empty place list after a nearby search returns no places, using the fragment's
 * currentLocation as read at run time.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.ArrayList;

class ShowNoPlacesRunnable implements Runnable {
    final NearbyPlacesCallback parent;

    ShowNoPlacesRunnable(NearbyPlacesCallback nearbyPlacesCallback) {
        this.parent = nearbyPlacesCallback;
    }

    public void run() {
        this.parent.fragment.listView.showPlaces(this.parent.fragment.getActivity(), new ArrayList(), this.parent.fragment.currentLocation, false);
    }
}

package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.List;

class ShowPlacesListRunnable implements Runnable {
    final NearbyPlacesCallback parent;
    final List places;

    ShowPlacesListRunnable(NearbyPlacesCallback nearbyPlacesCallback, List list) {
        this.parent = nearbyPlacesCallback;
        this.places = list;
    }

    /**
     * fragment.currentLocation is read when this runs, not when the callback was created.
     */
    public void run() {
        this.parent.fragment.listView.showPlaces(this.parent.fragment.getActivity(), this.places, this.parent.fragment.currentLocation, false);
    }
}

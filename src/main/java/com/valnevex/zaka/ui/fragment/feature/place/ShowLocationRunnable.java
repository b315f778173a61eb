package com.valnevex.zaka.ui.fragment.feature.place;

import com.google.android.gms.maps.model.LatLng;

/**
 * Carries the first geocoder match to the fragment's searchPlaces; posted only through runIfAdded.
 */
class ShowLocationRunnable implements Runnable {
    final GeocodeRunnable task;
    final LatLng location;

    ShowLocationRunnable(GeocodeRunnable task, LatLng location) {
        this.task = task;
        this.location = location;
    }

    @Override
    public void run() {
        task.fragment.searchPlaces(location);
    }
}

package com.valnevex.zaka.ui.fragment.feature.place;

import com.google.android.gms.maps.model.LatLng;

/**
 * Hands the first parsed geocode position to the fragment's searchPlaces; posted through
 * runIfAdded.
 */
class ShowGeocodedLocationRunnable implements Runnable {
    final GeocodeCallback callback;
    final LatLng location;

    ShowGeocodedLocationRunnable(GeocodeCallback callback, LatLng location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        callback.fragment.searchPlaces(location);
    }
}

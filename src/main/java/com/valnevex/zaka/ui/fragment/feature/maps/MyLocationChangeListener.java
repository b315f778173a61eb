/*
 * Tracks the device location while the fragment is added. The first fix sets currentLocation,
 * recenters the map and turns a waiting search into a pending camera move. Later fixes only
 * replace currentLocation once it has moved more than 100 m, and a null fix refreshes the empty
 * views.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.utils.DeviceUtils2;

class MyLocationChangeListener implements GoogleMap.OnMyLocationChangeListener {
    final PlacesMapFragment fragment;

    MyLocationChangeListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onMyLocationChange(Location location) {
        if (this.fragment.isAdded()) {
            if (location != null) {
                if (this.fragment.currentLocation == null) {
                    this.fragment.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    // The pending search becomes pendingCameraMove, which
                    // MapGestureListener.onIdle consumes when the camera next settles.
                    if (this.fragment.pendingSearchUpdate) {
                        this.fragment.pendingCameraMove = true;
                    }
                    this.fragment.pendingSearchUpdate = false;
                    this.fragment.setMapCenter(this.fragment.currentLocation);
                } else if (DeviceUtils2.distanceMeters(this.fragment.currentLocation.latitude, this.fragment.currentLocation.longitude, location.getLatitude(), location.getLongitude()) > 100.0d) {
                    this.fragment.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                }
            } else {
                this.fragment.updateEmptyViews();
            }
        }
    }
}

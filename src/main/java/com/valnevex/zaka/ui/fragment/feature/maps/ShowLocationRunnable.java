/*
 * Runs after a successful geocode. It marks a camera move as pending, centers the map on the found
 * coordinates, then calls switchViewType with the view mode already active.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.google.android.gms.maps.model.LatLng;

class ShowLocationRunnable implements Runnable {

    ShowLocationRunnable(GeocodeRunnable runnable, LatLng location) {
        this.parent = runnable;
        this.location = location;
    }

    final GeocodeRunnable parent;
    final LatLng location;

    @Override
    public void run() {
        parent.fragment.pendingCameraMove = true;
        parent.fragment.setMapCenter(location);
        parent.fragment.switchViewType(parent.fragment.viewMode);
    }
}

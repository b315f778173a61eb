/*
 * Moves the map to a geocoded point. It sets pendingCameraMove, recenters on the location, then
 * reapplies the current viewMode through switchViewType.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.google.android.gms.maps.model.LatLng;

class ShowLocationTask implements Runnable {
    final MapAddressCallback parent;
    final LatLng location;

    ShowLocationTask(MapAddressCallback parent, LatLng location) {
        this.parent = parent;
        this.location = location;
    }

    @Override
    public void run() {
        parent.fragment.pendingCameraMove = true;
        parent.fragment.setMapCenter(location);
        parent.fragment.switchViewType(parent.fragment.viewMode);
    }
}

/*
 * Connects the asynchronous map load to PlacesMapFragment by storing the delivered map on the
 * fragment and then running its setup.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Receives the GoogleMap from TouchableMapFragment.getMapAsync and sets it up once.
 */
class MapReadyCallback implements OnMapReadyCallback {
    final PlacesMapFragment fragment;

    MapReadyCallback(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A second delivery, or one after the fragment was detached, is ignored, so setupMap runs
        // only while no map is stored.
        if (fragment.googleMap == null && fragment.isAdded()) {
            fragment.googleMap = map;
            fragment.setupMap();
        }
    }
}

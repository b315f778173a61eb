/*
 * Once the map is ready, applies HomeActivity's map configuration, clears the map and places a
 * single red marker at the stored coordinates. It then moves the camera there without animation. A
 * null map leaves everything untouched.
 */
package com.valnevex.zaka.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapReadyCallback implements OnMapReadyCallback {

    private final HomeActivity activity;
    private final double latitude;
    private final double longitude;

    MapReadyCallback(HomeActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap == null) return;

        activity.configureMap(googleMap);
        googleMap.clear();
        final LatLng latLng = new LatLng(latitude, longitude);

        // Clearing right before adding the marker leaves it as the only one on the map.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // Zoom is at least 14 but keeps a closer current zoom: a map at zoom 10 moves to 14, while
        // one at 16 stays at 16.
        googleMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(Math.max(14, googleMap.getCameraPosition().zoom))
                        .build()));
    }
}

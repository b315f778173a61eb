/*
 * Turns a typed address into coordinates with the platform Geocoder and moves the map there. If
 * the geocoder throws, the address goes back to the fragment's geocodeAddress. If there is no
 * match, ClearMarkersAndResetRunnable runs; if there is a match, ShowLocationRunnable runs. Both
 * run through runIfAdded, so they act only while the fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

class GeocodeRunnable implements Runnable {
    GeocodeRunnable(PlacesMapFragment fragment, Activity activity, String address) {
        this.fragment = fragment;
        this.activity = activity;
        this.address = address;
    }

    final PlacesMapFragment fragment;
    final Activity activity;
    final String address;

    @Override
    public void run() {
        List<Address> locations = null;
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            // Asks for at most one result, and only the first entry is read below.
            locations = geocoder.getFromLocationName(address, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns right after the handoff, so no clear or move runnable is scheduled for this
            // attempt.
            fragment.geocodeAddress(address);
            return;
        }

        double latitude = 0;
        double longitude = 0;

        if (locations != null && !locations.isEmpty()) {
            latitude = locations.get(0).getLatitude();
            longitude = locations.get(0).getLongitude();
        } else {
            fragment.runIfAdded(new ClearMarkersAndResetRunnable(this));
        }

        // A result of zero on both axes counts as no usable location, so the camera moves only
        // when at least one coordinate is nonzero.
        if (latitude != 0 || longitude != 0) {
            final LatLng location = new LatLng(latitude, longitude);
            fragment.runIfAdded(new ShowLocationRunnable(this, location));
        }
    }
}

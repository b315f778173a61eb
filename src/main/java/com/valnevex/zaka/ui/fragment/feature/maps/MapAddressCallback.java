/*
 * Handles a geocoding reply. The first parsed address recenters the map through ShowLocationTask,
 * and an empty result clears all markers through ClearMapMarkersTask. Errors and non-object
 * replies do nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

class MapAddressCallback implements ResponseCallback {
    final PlacesMapFragment fragment;

    MapAddressCallback(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {

    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof JSONObject) {
            List<Address> addressLines = PlacesMapFragment.parseGeocodeResults((JSONObject) response);
            // Both coordinates start at 0 so that the check below can tell whether an address
            // supplied a location.
            double lat = 0;
            double lng = 0;

            if (addressLines != null && !addressLines.isEmpty()) {
                lat = addressLines.get(0).getLatitude();
                lng = addressLines.get(0).getLongitude();
            } else {
                fragment.runIfAdded(new ClearMapMarkersTask(this));
            }

            // A point at exactly 0,0 counts as no location and moves nothing. A point with either
            // value non-zero, such as 0,12.5, still moves the map.
            if (lat != 0 || lng != 0) {
                final LatLng latLng = new LatLng(lat, lng);
                fragment.runIfAdded(new ShowLocationTask(this, latLng));
            }
        }

    }
}

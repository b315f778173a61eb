/*
 * Handles a geocoding response for MyPlacesFragment. A JSON object is parsed by the fragment's
 * parseGeocodeResults, and the first address becomes a position that ShowGeocodedLocationRunnable
 * hands to searchPlaces. Errors and empty results post NoGeocodeResultRunnable instead, and every
 * post goes through the fragment's runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

class GeocodeCallback implements ResponseCallback{
    final MyPlacesFragment fragment;

    GeocodeCallback(MyPlacesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An error ends the search like an empty result.
     */
    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.runIfAdded(new NoGeocodeResultRunnable(this));
    }

    @Override
    public void onSuccess(Object responseObject) {
        // A response that is null or not a JSONObject posts nothing at all, so neither the empty
        // state nor the search runs.
        if(responseObject != null && responseObject instanceof JSONObject) {
            JSONObject responseJson = (JSONObject) responseObject;
            double latitude = 0, longitude = 0;
            List<Address> addressList = MyPlacesFragment.parseGeocodeResults(responseJson);
            if (addressList != null && !addressList.isEmpty()) {
                latitude = addressList.get(0).getLatitude();
                longitude = addressList.get(0).getLongitude();
            } else {
                fragment.runIfAdded(new NoGeocodeResultRunnable(this));
            }

            // Both coordinates keep their initial 0 when no address was found, and in that case
            // only the empty-state runnable was posted; a position is searched only when both
            // values are nonzero.
            if (latitude != 0 && longitude != 0) {
                LatLng position = new LatLng(latitude, longitude);
                fragment.runIfAdded(new ShowGeocodedLocationRunnable(this, position));
            }
        }
    }
}

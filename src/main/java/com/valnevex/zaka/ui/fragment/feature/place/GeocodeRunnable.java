/*
 * Looks up fragment.address with the platform Geocoder in the default locale. The first match's
 * coordinates go to searchPlaces via ShowLocationRunnable, and NoLocationRunnable is posted when
 * nothing matches. A failed lookup falls back to the fragment's searchByAddress. Both runnables
 * are posted through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

class GeocodeRunnable implements Runnable {
    final MyPlacesFragment fragment;
    final Activity activity;

    GeocodeRunnable(MyPlacesFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        double latitude = 0, longitude = 0;
        List<Address> addressList;

        //using android geocoder
        try {
            Geocoder geocoder;
            geocoder = new Geocoder(activity, Locale.getDefault());
            // Asks for at most one result, so the list holds zero or one address.
            addressList = geocoder.getFromLocationName(fragment.address, 1);
        } catch (Exception e) {
            // Any exception from the lookup goes to searchByAddress and ends the run, so neither
            // runnable below is posted.
            e.printStackTrace();
            fragment.searchByAddress();
            return;
        }

        if (addressList != null && !addressList.isEmpty()) {
            latitude = addressList.get(0).getLatitude();
            longitude = addressList.get(0).getLongitude();
        } else {
            fragment.runIfAdded(new NoLocationRunnable(this));
        }

        // Coordinates keep their initial 0 when the list was empty, so this test posts the search
        // only for a match whose latitude and longitude are both nonzero.
        if (latitude != 0 && longitude != 0) {
            LatLng position = new LatLng(latitude, longitude);
            fragment.runIfAdded(new ShowLocationRunnable(this, position));
        }
    }
}

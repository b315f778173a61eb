/*
 * Compares two PlaceList entries, received as raw Objects, by distance in miles from the
 * fragment's currentLocation, giving an ascending order.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.util.Comparator;

// Orders places by distance from the current location; places without coordinates count as distance 0.
class DistanceComparator implements Comparator {
    final SuggestionLandingFragment fragment;

    DistanceComparator(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A place at exactly 0,0 counts as distance 0, so it sorts ahead of every place with real
     * coordinates. Example: A at 2.5 miles and B at 1.0 gives 1, so B comes first.
     */
    public int compareDistance(PlaceList one, PlaceList two) {
        double distanceOne;
        double distanceTwo;
        if ((one.getLat() == 0.0D) && (one.getLng() == 0.0D)) {
            distanceOne = 0.0;
        } else {
            distanceOne = DeviceUtils2.distanceMiles(new LatLng(one.getLat(), one.getLng()), fragment.currentLocation);
        }
        if ((two.getLat() == 0.0D) && (two.getLng() == 0.0D)) {
            distanceTwo = 0.0;
        } else {
            distanceTwo = DeviceUtils2.distanceMiles(new LatLng(two.getLat(), two.getLng()), fragment.currentLocation);
        }
        if (distanceOne > distanceTwo) {
            return 1;
        }
        if (distanceOne == distanceTwo) {
            return 0;
        }
        return -1;
    }


    @Override
    public int compare(Object one, Object two) {
        // The casts throw ClassCastException if anything but PlaceList reaches the sort.
        return compareDistance((PlaceList) one, (PlaceList) two);
    }
}

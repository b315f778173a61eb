/*
 * Carries a list of place maps parsed by PlaceListCallback and, when run, hands it to the landing
 * fragment's setPlaceMaps.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import java.util.List;

class ApplyPlaceListRunnable implements Runnable {
    final PlaceListCallback parent;
    final List placeMaps;

    ApplyPlaceListRunnable(PlaceListCallback placeListCallback, List list) {
        this.parent = placeListCallback;
        this.placeMaps = list;
    }

    public void run() {
        this.parent.fragment.setPlaceMaps(this.placeMaps);
    }
}

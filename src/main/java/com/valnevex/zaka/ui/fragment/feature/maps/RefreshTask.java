/*
 * Runs showPopup on the map fragment and does nothing else.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class RefreshTask implements Runnable {
    final PlacesMapFragment fragment;

    RefreshTask(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showPopup();
    }
}

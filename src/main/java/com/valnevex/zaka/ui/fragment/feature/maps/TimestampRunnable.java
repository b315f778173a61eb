/*
 * Records the current time as the fragment's lastSearchTime and starts a search for searchKeyword
 * tagged with that same timestamp.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class TimestampRunnable implements Runnable {
    final PlacesMapFragment fragment;

    TimestampRunnable(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.lastSearchTime = System.currentTimeMillis();
        fragment.startSearch(this.fragment.searchKeyword, this.fragment.lastSearchTime);
    }
}

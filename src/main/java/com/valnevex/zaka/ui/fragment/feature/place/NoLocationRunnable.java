package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Posted when geocoding finds no address; run does nothing, so the view keeps its current state.
 */
class NoLocationRunnable implements Runnable {
    final GeocodeRunnable parent;

    NoLocationRunnable(GeocodeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}

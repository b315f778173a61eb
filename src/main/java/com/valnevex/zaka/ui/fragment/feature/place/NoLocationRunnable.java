package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Posted when geocoding finds no address; the list keeps its current state and the spinner stops.
 */
class NoLocationRunnable implements Runnable {
    final GeocodeRunnable parent;

    NoLocationRunnable(GeocodeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.updateEmptyState();
    }
}

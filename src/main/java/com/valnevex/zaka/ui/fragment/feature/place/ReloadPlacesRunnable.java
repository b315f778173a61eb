/*
 * Runnable that reloads the places list from the local database; MyPlacesFragment schedules it 500
 * ms after a merchant is removed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ReloadPlacesRunnable implements Runnable {
    final MyPlacesFragment fragment;

    ReloadPlacesRunnable(MyPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadLocalPlaces();
    }
}

package com.valnevex.zaka.ui.fragment.feature.maps;

/**
 * Redraws markers from placeMaps, fills the list, then ends loading.
 */
class ShowPlacesRunnable implements Runnable {
    ShowPlacesRunnable(PlacesResponseCallback callback) {
        this.callback = callback;
    }

    final PlacesResponseCallback callback;

    @Override
    public void run() {
        callback.fragment.refreshMarkers();
        callback.fragment.updatePlaceList(true);
        callback.fragment.showErrorState();
    }
}

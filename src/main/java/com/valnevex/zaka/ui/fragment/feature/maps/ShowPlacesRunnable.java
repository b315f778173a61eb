package com.valnevex.zaka.ui.fragment.feature.maps;

/**
 * Redraws markers from placeMaps, then ends loading and updates the error state.
 */
class ShowPlacesRunnable implements Runnable {
    ShowPlacesRunnable(PlacesResponseCallback callback) {
        this.callback = callback;
    }

    final PlacesResponseCallback callback;

    @Override
    public void run() {
        callback.fragment.refreshMarkers();
        callback.fragment.showErrorState();
        callback.fragment.showErrorState();
    }
}

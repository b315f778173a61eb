package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

/**
 * Hides the re-search button, redraws the markers from placeMaps, fills the list, then ends
 * loading with showErrorState.
 */
class ShowPlacesTask implements Runnable {
    final PlacesCallback parent;

    ShowPlacesTask(PlacesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.reSearchButton.setVisibility(View.GONE);
        parent.fragment.refreshMarkers();
        parent.fragment.updatePlaceList(true);
        parent.fragment.showErrorState();
    }
}

/*
 * After new place maps arrive, hides the re-search button, redraws markers, refreshes the list
 * with updatePlaceList(true), then calls showErrorState, in that order.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class ShowPlaceMapsRunnable implements Runnable {
    final PlaceMapsCallback parent;

    ShowPlaceMapsRunnable(PlaceMapsCallback placeMapsCallback) {
        this.parent = placeMapsCallback;
    }

    public void run() {
        this.parent.fragment.reSearchButton.setVisibility(View.GONE);
        this.parent.fragment.refreshMarkers();
        this.parent.fragment.updatePlaceList(true);
        this.parent.fragment.showErrorState();
    }
}

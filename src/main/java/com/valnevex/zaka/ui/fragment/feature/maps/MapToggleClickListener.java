/*
 * Recenters the map on the current location when tapped, after clearing the search input.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class MapToggleClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    MapToggleClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetSearchInput();

        // pendingCameraMove stays true except in the unfiltered map view. There the re-search
        // button is shown instead and the flag is reset.
        fragment.pendingCameraMove = true;
        if (fragment.placeFilter == PlaceFilterType.TYPE_ALL && fragment.viewMode == MapListMode.TYPE_MAP) {
            fragment.reSearchButton.setVisibility(View.VISIBLE);
            fragment.pendingCameraMove = false;
        }

        fragment.setMapCenter(fragment.currentLocation);
        fragment.handleMapMove(true);
    }
}

package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class MapToggleClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    MapToggleClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateFragmentState();

        fragment.searchPending = true;
        // With all places shown in map mode, the re-search button appears and the search is not
        // marked pending. Every other combination leaves searchPending true.
        if (fragment.placeFilter == PlaceFilterType.TYPE_ALL && fragment.listMode == MapListMode.TYPE_MAP) {
            fragment.reSearchButton.setVisibility(View.VISIBLE);
            fragment.searchPending = false;
        }

        // The map is recentered on defaultLocation before updateSearch runs.
        PlacesMapFragment.setMapCenter(fragment, fragment.defaultLocation);
        PlacesMapFragment.updateSearch(fragment, true);
    }
}

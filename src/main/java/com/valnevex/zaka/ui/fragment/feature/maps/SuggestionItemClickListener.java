/*
 * Handles taps on the location suggestion list. Row 0 resets the search and recenters on the
 * device's current location; any other row copies its String item into the location field.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    SuggestionItemClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        if (n == 0) {
            fragment.hideKeyboard();
            fragment.resetSearchInput();
            fragment.pendingCameraMove = true;
            // In the all-places map view the camera move is cancelled and the re-search button is
            // shown instead. In every other filter or mode, pendingCameraMove stays true.
            if (fragment.placeFilter == PlaceFilterType.TYPE_ALL
                    && fragment.viewMode == MapListMode.TYPE_MAP) {
                fragment.reSearchButton.setVisibility(View.VISIBLE);
                fragment.pendingCameraMove = false;
            }
            fragment.setMapCenter(fragment.currentLocation);
            // Runs after setMapCenter, so handleMapMove sees the new center.
            fragment.handleMapMove(true);
        } else {
            fragment.locationInput.setText((String) adapterView.getItemAtPosition(n));
        }
    }
}

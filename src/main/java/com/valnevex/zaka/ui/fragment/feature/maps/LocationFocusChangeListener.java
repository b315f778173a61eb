/*
 * Focus handler for the location field. When it gains focus, it shows the location and search
 * containers, sets showSearchArea and shows the clear button. When it loses focus, it also clears
 * focus from the search field and hides the clear button.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class LocationFocusChangeListener implements View.OnFocusChangeListener {
    LocationFocusChangeListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            fragment.locationContainer.setVisibility(View.VISIBLE);
            fragment.searchMapPlaceContainer.setVisibility(View.VISIBLE);
            fragment.showSearchArea = true;
            fragment.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            fragment.searchInput.clearFocus();
            fragment.clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }
}

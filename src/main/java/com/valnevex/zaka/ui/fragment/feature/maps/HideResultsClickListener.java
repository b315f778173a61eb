/*
 * On click, hides the fragment's re-search button and then calls searchPlaces to run the search
 * again.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class HideResultsClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    HideResultsClickListener(PlacesMapFragment placesMapFragment) {
        this.fragment = placesMapFragment;
    }

    public void onClick(View view) {
        this.fragment.reSearchButton.setVisibility(View.GONE);
        this.fragment.searchPlaces();
    }
}

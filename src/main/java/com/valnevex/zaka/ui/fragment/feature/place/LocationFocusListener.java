/*
 * Resets the location field's hint to the search-location string on every focus change, whether
 * focus is gained or lost.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;

class LocationFocusListener implements View.OnFocusChangeListener {
    final PlacesAndGoodiesFragment fragment;

    LocationFocusListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.locationInput.setHint(fragment.getString(R.string.hint_search_location_location));
    }
}

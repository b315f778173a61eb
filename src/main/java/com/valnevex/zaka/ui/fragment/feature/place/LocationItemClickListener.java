package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on a location suggestion; the item at the clicked position must be a String.
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final PlacesAndGoodiesFragment fragment;

    LocationItemClickListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a fixed entry that searches at once. Other positions only fill in the text
        // and do not search.
        if (position == 0) {
            // first item: check if GPS is enabled
            fragment.checkGpsEnabled();
            fragment.locationInput.setText("");
            // clear text to perform a location independent search
            fragment.performSearch();
        } else {
            // input location text
            fragment.locationInput.setText((String) parent.getItemAtPosition(position));
        }
    }
}

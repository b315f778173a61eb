/*
 * Copies the tapped suggestion's text into the fragment's search input.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;
import android.widget.AdapterView;

class PlaceSearchItemClickListener implements AdapterView.OnItemClickListener {

    final PlacesAndGoodiesFragment fragment;

    PlaceSearchItemClickListener(PlacesAndGoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the adapter's getItem, so the adapter must return String
        // items or the cast fails.
        fragment.searchInput.setText((String) parent.getItemAtPosition(position));
    }
}

/*
 * Item click handler that copies the tapped row into the search field. The adapter's items must be
 * Strings, or the cast throws a ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    LocationItemClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        fragment.searchInput.setText((String) adapterView.getItemAtPosition(n));
    }
}

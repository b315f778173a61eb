/*
 * On every focus change of the view it is attached to, whether gaining or losing focus, it sets
 * the location field's hint to the search-location string.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.R;

class SearchHintFocusListener implements View.OnFocusChangeListener {
    SearchHintFocusListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onFocusChange(View view, boolean focused) {
        fragment.locationInput.setHint(fragment.getString(R.string.hint_search_location_location));
    }
}

package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

/**
 * Gaining focus opens the suggestion and type panels and sets searchFocused. Losing focus leaves
 * both panels open and searchFocused set.
 */
class LocationFocusChangeListener implements View.OnFocusChangeListener {
    LocationFocusChangeListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            fragment.suggestionsContainer.setVisibility(View.VISIBLE);
            fragment.typeContainer.setVisibility(View.VISIBLE);
            fragment.searchFocused = true;
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.searchInput.clearFocus();
            fragment.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}

package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

/**
 * A click sets the fragment's filter to TYPE_IHL_PLACE and changes nothing else.
 */
class IhlPlaceClickListener implements View.OnClickListener {
    IhlPlaceClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.setPlaceFilter(PlaceFilterType.TYPE_IHL_PLACE);
    }
}

/*
 * Click handler that sets the place filter to PlaceFilterType.NULL, which is an enum constant and
 * not a Java null.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class NullTypeClickListener implements View.OnClickListener {
    NullTypeClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.setPlaceFilter(PlaceFilterType.NULL);
    }
}

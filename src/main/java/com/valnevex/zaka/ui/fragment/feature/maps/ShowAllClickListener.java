/*
 * Any click resets the map fragment's place filter to PlaceFilterType.TYPE_ALL; no other state is
 * read or changed here.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    ShowAllClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setPlaceFilter(PlaceFilterType.TYPE_ALL);
    }
}

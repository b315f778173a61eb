/*
 * Click handler that sets the map fragment's place filter to TYPE_FRIEND_PLACE.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class FriendPlaceClickListener implements View.OnClickListener {
    FriendPlaceClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.setPlaceFilter(PlaceFilterType.TYPE_FRIEND_PLACE);
    }
}

/*
 * Forwards a thumbnail click to the places section's clickListener with the RecentPlace at the
 * clicked position in places.places. Clicks are dropped while no listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.model.RecentPlace;
import com.valnevex.zaka.view.ItemClickListener;

/**
 * Handles click events from thumbnails in the recent place list
 */
class PlaceClickListener implements ItemClickListener {
    final IHLProfileSectionRecentPlaces places;

    PlaceClickListener(IHLProfileSectionRecentPlaces places) {
        this.places = places;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (places.clickListener != null) {
            // The position must be a valid index into places.places, or get fails.
            places.clickListener.onPlaceClick((RecentPlace) places.places.get(position));
        }
    }
}

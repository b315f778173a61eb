/*
 * Shows the recent-places results from places.places as it stands when the task runs. With at
 * least one place it makes friendView visible, refreshes the adapter and shows content; with none
 * it shows the no-place message.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.R;

/**
 * Updates the UI with results from the place list server response
 */
class PlacesUpdateTask implements Runnable {
    final IHLProfileSectionRecentPlaces places;

    PlacesUpdateTask(IHLProfileSectionRecentPlaces places) {
        this.places = places;
    }

    @Override
    public void run() {
        if (places.places.size() > 0) {
            places.friendView.setVisibility(View.VISIBLE);
            places.adapter.notifyDataSetChanged();
            places.showContent();
        } else {
            places.showEmptyMessage(places.getResources().getString(R.string.ihl_no_place), false);
        }
    }
}

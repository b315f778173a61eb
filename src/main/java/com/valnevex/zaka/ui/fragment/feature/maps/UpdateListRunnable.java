/*
 * Pushes a place list, activity and center point into the list view's adapter and toggles its
 * empty view, resetting the scroll to the top unless preserveScroll is set.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class UpdateListRunnable implements Runnable {
    final Activity activity;
    final LatLng center;
    final IHLPlacesMapsListView listView;
    final List places;
    final boolean preserveScroll;

    UpdateListRunnable(IHLPlacesMapsListView placesMapsListView, List list, Activity activity, LatLng latLng, boolean preserveScroll) {
        this.listView = placesMapsListView;
        this.places = list;
        this.activity = activity;
        this.center = latLng;
        this.preserveScroll = preserveScroll;
    }

    public void run() {
        // The empty view is shown only for a null or empty list while enabled is false; any other
        // case hides it and sets enabled to false.
        if ((this.places == null || this.places.isEmpty()) && !this.listView.enabled) {
            this.listView.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.listView.emptyView.setVisibility(View.GONE);
            this.listView.enabled = false;
        }
        // The adapter gets the list even when it is null or empty, so old rows are replaced.
        this.listView.adapter.setData(this.activity, this.places, this.center);
        if (!this.preserveScroll) {
            // Jumps to the first row after new data; with preserveScroll set, the current position
            // is kept.
            this.listView.listView.setSelection(0);
        }
    }
}

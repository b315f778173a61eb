/*
 * Opens the place at a fixed list position when its row is tapped, by calling the adapter's
 * openPlace.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.PlaceList;

class PlaceItemClickListener implements View.OnClickListener {
    final PlaceSearchAdapter adapter;
    /**
     * The position is captured at bind time; getView attaches a new listener on each bind, so a
     * recycled row always carries its current position.
     */
    final int position;

    PlaceItemClickListener(PlaceSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openPlace(adapter.places.get(position));
    }
}

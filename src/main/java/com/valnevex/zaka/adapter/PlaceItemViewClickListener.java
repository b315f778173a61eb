/*
 * Opens the row's place through PlaceListAdapter.handleItemClick when the row itself is clicked,
 * sharing the adapter's one-second click guard.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.PlaceList;

class PlaceItemViewClickListener implements View.OnClickListener {
	final PlaceListAdapter adapter;
	final PlaceList place;
	PlaceItemViewClickListener(PlaceListAdapter adapter, PlaceList place) {
		this.adapter = adapter;
		this.place = place;
	}

	@Override
	public void onClick(View v) {
		adapter.handleItemClick(place);
	}
}

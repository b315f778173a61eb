/*
 * Sends taps on any item of a row's vendor photo strip to PlaceListAdapter.handleItemClick; the
 * tapped position is ignored and the row's place opens.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.PlaceList;

import it.sephiroth.android.library.widget.AdapterView;

class PlaceItemClickListener2 implements AdapterView.OnItemClickListener {
	final PlaceListAdapter adapter;
	final PlaceList place;
	PlaceItemClickListener2(PlaceListAdapter adapter, PlaceList place) {
		this.adapter = adapter;
		this.place = place;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.handleItemClick(place);
	}
}

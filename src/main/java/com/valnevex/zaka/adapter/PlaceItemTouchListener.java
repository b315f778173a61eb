/*
 * Routes raw touches on a row's vendor photo strip into PlaceListAdapter.handleTouch, which turns
 * short presses into a place click and leaves drags unconsumed.
 */
package com.valnevex.zaka.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.valnevex.zaka.model.PlaceList;

class PlaceItemTouchListener implements View.OnTouchListener {
	final PlaceListAdapter adapter;
	final PlaceList place;
	PlaceItemTouchListener(PlaceListAdapter adapter, PlaceList place) {
		this.adapter = adapter;
		this.place = place;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return adapter.handleTouch(event, place);
	}
}

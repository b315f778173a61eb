/*
 * Forwards touches on a row's horizontal scroll view to PlaceListAdapter.handleTouch for that
 * row's place, so a short tap there opens the place profile.
 */
package com.valnevex.zaka.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.valnevex.zaka.model.PlaceList;

class ButtonTouchListener implements View.OnTouchListener {

	final PlaceListAdapter adapter;
	final PlaceList place;

	ButtonTouchListener(PlaceListAdapter adapter, PlaceList place) {
		this.adapter = adapter;
		this.place = place;
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return adapter.handleTouch(ev, place);
	}
}

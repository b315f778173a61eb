/*
 * Receives the loaded tutorial settings for the search popup and hands them, with the view the
 * popup is placed against, to PopupShowRunnable on the UI thread.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.view.View;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

class LocationFetchCallback implements TutorialListener {
	final PlaceListAdapter adapter;
	final View view;
	LocationFetchCallback(PlaceListAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onLoaded(TutorialWalkthrough settings) {
		((Activity) adapter.context).runOnUiThread(new PopupShowRunnable(this, settings));
	}

}

/*
 * Shows the search popup on the UI thread: creates a ListFragmentFactory fragment from the
 * tutorial's place-select text, adds it at place_map_popup_position and stores it on the adapter
 * for dismissPopup.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class PopupShowRunnable implements Runnable {
	final LocationFetchCallback parent;
	final TutorialWalkthrough result;
	PopupShowRunnable(LocationFetchCallback parent, TutorialWalkthrough result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		parent.adapter.popupFragment = ListFragmentFactory.newInstance(parent.view,
				result.placeSelectText, 1, 0);
		((Activity) parent.adapter.context).getFragmentManager().beginTransaction()
				.add(R.id.place_map_popup_position, parent.adapter.popupFragment)
				.commit();
		// The preference is updated as soon as the fragment is committed, before the user closes
		// it.
		AppPreferences.INSTANCE.dismissSearchPopup();
	}

}

/*
 * Puts the fragment's stored search keyword back into the search field and its pendingViewName
 * into the location field, then posts BooleanEvent(false) on the default EventBus.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.BooleanEvent;

class ClearTextAndNotifyRunnable implements Runnable {
    ClearTextAndNotifyRunnable(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void run() {
        fragment.searchInput.setText(fragment.searchKeyword);
        fragment.locationInput.setText(fragment.pendingViewName);
        EventBus.getDefault().post(new BooleanEvent(false));
    }
}

/*
 * Puts the stored search keyword back into the search field and posts BooleanEvent(false) on the
 * default EventBus; the location field is left unchanged.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.BooleanEvent;

class NotifyTextRunnable implements Runnable {
    NotifyTextRunnable(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void run() {
        fragment.searchInput.setText(fragment.searchKeyword);
        EventBus.getDefault().post(new BooleanEvent(false));
    }
}

/*
 * Replaces the fragment's merchant list with the resolved places, refreshes the empty state,
 * scrolls the list back to the first row and hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.List;

class SetPlacesRunnable implements Runnable {
    final PlacesCallback callback;
    final List places;

    SetPlacesRunnable(PlacesCallback callback, List places) {
        this.callback = callback;
        this.places = places;
    }

    @Override
    public void run() {

        callback.fragment.merchants.clear();
        //noinspection unchecked
        callback.fragment.merchants.addAll(places);
        callback.fragment.updateEmptyState();

        callback.fragment.listView.setSelection(0);

        callback.fragment.hideLoading();
    }
}

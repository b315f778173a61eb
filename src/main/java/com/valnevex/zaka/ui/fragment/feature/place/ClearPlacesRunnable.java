/*
 * Run after an empty places array: clears the merchant list, refreshes the empty state so it
 * reflects no results, and hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ClearPlacesRunnable implements Runnable {
    final PlacesCallback callback;

    ClearPlacesRunnable(PlacesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.merchants.clear();
        callback.fragment.updateEmptyState();

        callback.fragment.hideLoading();
    }
}

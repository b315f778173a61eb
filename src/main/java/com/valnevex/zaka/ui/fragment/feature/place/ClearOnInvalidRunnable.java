/*
 * Run after a null or non-array places response: empties the fragment's merchant list, refreshes
 * its empty state, then hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ClearOnInvalidRunnable implements Runnable {
    final PlacesCallback callback;

    ClearOnInvalidRunnable(PlacesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.merchants.clear();
        callback.fragment.updateEmptyState();

        callback.fragment.hideLoading();
    }
}

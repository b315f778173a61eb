/*
 * Runnable that the sync error path queues to redraw the picker and stop the refresh spinner
 * without reloading data.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ViewRefreshRunnable implements Runnable {
    final MerchantsLoadCallback callback;

    ViewRefreshRunnable(MerchantsLoadCallback merchantsLoadCallback) {
        this.callback = merchantsLoadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.fragment.refreshViews();
    }
}

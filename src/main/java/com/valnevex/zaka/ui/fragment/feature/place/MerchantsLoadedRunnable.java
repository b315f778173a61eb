/*
 * Runnable that the sync success path queues to rebuild the merchant sections from the database
 * through loadMerchants.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class MerchantsLoadedRunnable implements Runnable {
    final MerchantsLoadCallback callback;

    MerchantsLoadedRunnable(MerchantsLoadCallback merchantsLoadCallback) {
        this.callback = merchantsLoadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.fragment.loadMerchants();
    }
}

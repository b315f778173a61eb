/*
 * Task that rebuilds the places list from the database after a successful sync.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class ReloadPlacesOnUiRunnable implements Runnable {
    final MerchantsLoadCallback callback;

    ReloadPlacesOnUiRunnable(MerchantsLoadCallback merchantsloadcallback) {
        super();
        callback = merchantsloadcallback;
    }

    public void run() {
        callback.fragment.reloadMerchants();
    }
}

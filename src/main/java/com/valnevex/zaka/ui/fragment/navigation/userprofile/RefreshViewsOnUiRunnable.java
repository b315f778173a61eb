/*
 * Task that redraws the places screen and ends the refresh spinner after a failed sync.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class RefreshViewsOnUiRunnable implements Runnable {
    final MerchantsLoadCallback callback;

    RefreshViewsOnUiRunnable(MerchantsLoadCallback merchantsloadcallback) {
        super();
        callback = merchantsloadcallback;
    }

    public void run() {
        callback.fragment.refreshViews();
    }
}

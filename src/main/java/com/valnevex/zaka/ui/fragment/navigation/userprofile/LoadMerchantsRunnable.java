/*
 * Restarts loading from the profile step after a sync has succeeded, by calling the fragment's
 * loadMerchants.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class LoadMerchantsRunnable implements Runnable {
    final ReloadCallback callback;

    LoadMerchantsRunnable(ReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.loadMerchants();
    }
}

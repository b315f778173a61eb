/*
 * Runs a contact sync for HomeActivity through the ContactSync instance, on whichever thread
 * executes this runnable.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.sync.ContactSync;

class HomeLoadRunnable implements Runnable {

    private final HomeActivity activity;

    HomeLoadRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactSync.getInstance(activity).syncContacts();
    }
}

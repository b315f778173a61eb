/*
 * Runnable that only stops the swipe-refresh spinner, doing nothing when the refresh layout is
 * null.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class RefreshStopper implements Runnable {
    final NearbyDealsFragment fragment;

    RefreshStopper(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment.swipeRefresh != null) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}

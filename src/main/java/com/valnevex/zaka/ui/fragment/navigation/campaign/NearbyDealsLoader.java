/*
 * Runnable that passes the given raw list to showNearbyDeals and then stops the swipe-refresh
 * spinner when the refresh layout exists.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import java.util.List;

class NearbyDealsLoader implements Runnable {
    final NearbyDealsFragment fragment;
    final List deals;

    NearbyDealsLoader(NearbyDealsFragment fragment, List deals) {
        super();
        this.fragment = fragment;
        this.deals = deals;
    }

    public void run() {
        this.fragment.showNearbyDeals(this.deals);
        if(this.fragment.swipeRefresh != null) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}

/*
 * Runnable that notifies the adapter of changed data and then stops the swipe-refresh spinner,
 * skipping each step whose adapter or layout is null.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class RefreshFinisher implements Runnable {
    final NearbyDealsFragment fragment;

    RefreshFinisher(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

        if(this.fragment.swipeRefresh != null) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}

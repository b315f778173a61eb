/*
 * Runs the fragment's campaign fetch on a separate thread, so its database lookups stay off the
 * main thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class CampaignLoadThread extends Thread {

    final PlaceGoodiesFragment fragment;

    CampaignLoadThread(PlaceGoodiesFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        fragment.fetchCampaigns();
    }
}

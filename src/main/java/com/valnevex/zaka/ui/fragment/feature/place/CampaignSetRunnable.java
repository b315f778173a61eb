/*
 * Replaces the goodies fragment's campaigns with a given list, as read from the local database,
 * and redraws the list; the instance the adapter reads stays the same.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.List;

class CampaignSetRunnable implements Runnable {

    final List campaigns;
    final PlaceGoodiesFragment fragment;

    CampaignSetRunnable(PlaceGoodiesFragment owner, List data)
    {
        fragment = owner;
        campaigns = data;
    }

    @Override
    public void run()
    {
        fragment.campaigns.clear();
        fragment.campaigns.addAll(campaigns);
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Replaces the goodies fragment's campaigns with a list parsed from the server and redraws the
 * list. The list is cleared and refilled in place because the adapter reads that same instance.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.List;

class CampaignReplaceRunnable implements Runnable {

    final CampaignListCallback callback;
    final List campaigns;

    CampaignReplaceRunnable(CampaignListCallback owner, List data)
    {
        callback = owner;
        campaigns = data;
    }

    @Override
    public void run()
    {
        callback.fragment.campaigns.clear();
        callback.fragment.campaigns.addAll(campaigns);
        callback.fragment.adapter.notifyDataSetChanged();
    }
}

package com.valnevex.zaka.view.container;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.view.EffectItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns a single campaigns list shared with the adapter; a tapped campaign opens its details.
 */
public class CampaignListController {

    final List<Campaign> campaigns = new ArrayList<Campaign>();
    final CampaignRecyclerAdapter adapter;

    final Activity activity;

    public CampaignListController(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = new CampaignRecyclerAdapter(activity, campaigns);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new EffectItemClickListener(activity, new CampaignClickListener(this)));
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns.clear();
        this.campaigns.addAll(campaigns);
        adapter.notifyDataSetChanged();
    }
}

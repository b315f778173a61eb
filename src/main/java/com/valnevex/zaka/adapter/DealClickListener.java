/*
 * Passes a row click to the owning CampaignListAdapter's openNearbyDeal, with the NearbyDeals item
 * fixed when the listener was built.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.NearbyDeals;

class DealClickListener implements View.OnClickListener{

    final NearbyDeals deal;

    final CampaignListAdapter owner;

    DealClickListener(CampaignListAdapter owner, NearbyDeals deal){
        this.owner = owner;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        owner.openNearbyDeal(deal);
    }
}

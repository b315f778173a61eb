/*
 * Opens the detail screen for one campaign when its row is tapped, building the detail fragment
 * from the campaign and asking the hosting activity to show it.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;

class CampaignClickListener implements View.OnClickListener {

    final CampaignAdapter adapter;
    final Campaign campaign;

    CampaignClickListener(CampaignAdapter owner, Campaign data) {
        adapter = owner;
        campaign = data;
    }

    @Override
    public void onClick(View v) {

        GoodiesDetailFragment detailFragment = GoodiesDetailFragment.newInstance(campaign);
        ((HomeActivity) adapter.fragment.getActivity()).showFragment(detailFragment);
    }
}

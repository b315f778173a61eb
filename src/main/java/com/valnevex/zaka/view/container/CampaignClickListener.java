package com.valnevex.zaka.view.container;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;
import com.valnevex.zaka.view.ItemClickListener;

/**
 * Opens the tapped campaign's details. The activity must be a HomeActivity.
 */
class CampaignClickListener implements ItemClickListener {
    final CampaignListController controller;

    CampaignClickListener(CampaignListController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < controller.campaigns.size()) {
            ((HomeActivity) controller.activity).showFragment(
                    GoodiesDetailFragment.newInstance(controller.campaigns.get(position)));
        }
    }
}

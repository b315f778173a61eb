/*
 * On each tap, pushes a GoodiesDetailFragment for the campaign passed in at construction, through
 * HomeActivity.showFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;

class CampaignOpenClickListener implements View.OnClickListener {

    final IHLPlaceGoodiesView view;
    /**
     * Fixed for the listener's lifetime.
     */
    final Campaign campaign;

    CampaignOpenClickListener(IHLPlaceGoodiesView view, Campaign campaign) {
        this.view = view;
        this.campaign = campaign;
    }

    /**
     * The goodies view's activity is cast to HomeActivity here, so it must be one.
     */
    @Override
    public void onClick(View v) {
        //preview campaign details
        GoodiesDetailFragment fragment = GoodiesDetailFragment.newInstance(campaign);
        ((HomeActivity) view.activity).showFragment(fragment);
    }
}

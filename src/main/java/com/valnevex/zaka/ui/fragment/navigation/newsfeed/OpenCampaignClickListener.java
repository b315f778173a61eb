/*
 * Click handler that opens a default ChoosePlaceFragment through the host activity. The activity
 * must be a HomeActivity, or the cast throws. While the fragment is detached, getActivity returns
 * null.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;

class OpenCampaignClickListener implements View.OnClickListener {

    final NewsfeedFragment fragment;

    OpenCampaignClickListener(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeActivity) fragment.getActivity()).showFragment(ChoosePlaceFragment.newDefaultInstance());
    }

}

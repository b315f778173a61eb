package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment;

/**
 * a listener, which is addressed by clicking on the recommendation of the place to the friend
 */

class PlaceRecommendClickListener implements View.OnClickListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceRecommendClickListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }


    /**
     * Only the analytics event is sent here, with no EventService event. The BaseMerchantEvent is
     * sent after showFragment and carries fragment.merchant as it is, even null. getActivity must
     * be a HomeActivity.
     */
    @Override
    public void onClick(View v) {

        // hide the dropdown menu
        if (fragment.dropdownMenu != null) {
            // The menu is dismissed before any tracking or navigation.
            fragment.dropdownMenu.close();
        }

        // track the click on the option
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_recommend_to_friends));

        // open the recommendation screen
        RecommendationFragment recommendationFragment = RecommendationFragment.newInstance();
        ((HomeActivity) fragment.getActivity()).showFragment(recommendationFragment);

        // pass the place over the event bus
        de.greenrobot.event.EventBus.getDefault().post(new BaseMerchantEvent(fragment.merchant));

    }
}

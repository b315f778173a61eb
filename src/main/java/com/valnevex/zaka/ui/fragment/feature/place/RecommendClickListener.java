/*
 * Handles the place profile's recommend-to-friends tap. After sending the screen analytics event
 * and an EventService event, it opens a RecommendationFragment through the host HomeActivity. It
 * then posts the current merchant, wrapped in a BaseMerchantEvent, on the default EventBus. The
 * fragment's vendorId and merchant are read at click time.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment;

class RecommendClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    RecommendClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_recommend_to_friends));
        // vendorId 0 takes the id from merchant, which must be non-null, and types it as merchant
        // or import by its class. Any other vendorId is logged as a merchant.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_recommend), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_recommend), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }

        // The cast on the next line requires the hosting activity to be a HomeActivity.
        RecommendationFragment fragment2 = RecommendationFragment.newInstance();
        ((HomeActivity) fragment.getActivity()).showFragment(fragment2);
        // The event goes out after showFragment returns and carries fragment.merchant as it is at
        // click time.
        de.greenrobot.event.EventBus.getDefault().post(new BaseMerchantEvent(fragment.merchant));
    }
}

/*
 * Handles a tap on the place profile's website control. It logs the tap to the screen analytics
 * helper and to EventService, then has the owning PlaceProfileFragment open the website. The
 * fragment's vendorId and merchant are read at click time.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.Merchant;

class WebsiteClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    WebsiteClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_website));
        // When vendorId is 0, the logged id comes from merchant, which must then be non-null, and
        // the type is merchant for a Merchant and import otherwise. A non-zero vendorId is logged
        // as a merchant.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_website), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_website), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        // openWebsite runs after both events are sent, on either branch.
        fragment.openWebsite();
    }
}

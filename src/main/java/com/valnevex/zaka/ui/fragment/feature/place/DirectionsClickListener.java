/*
 * Handles a tap on the place profile's directions control. It logs the tap to the screen analytics
 * helper and to EventService, then has the owning PlaceProfileFragment open its map. The
 * fragment's vendorId and merchant are read at click time.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.Merchant;

class DirectionsClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    DirectionsClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_directions));
        // When vendorId is 0, the logged id comes from merchant, which must then be non-null, and
        // the entity type is merchant only for a Merchant instance and import otherwise. Any
        // non-zero vendorId is logged as a merchant.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_directions), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_directions), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        // openMap runs after logging, regardless of which branch ran.
        fragment.openMap();
    }
}

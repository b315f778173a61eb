/*
 * Handles a tap on the place profile's call control. It records the tap with both the screen
 * analytics helper and EventService, then asks the owning PlaceProfileFragment to dial. The
 * fragment's vendorId and merchant fields are read at click time, so they must already be set when
 * the tap arrives.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.Merchant;

class CallClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    CallClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_call));
        // A vendorId of 0 means the logged id and entity type come from the loaded merchant, which
        // must then be non-null. The type is merchant for a Merchant instance and import for
        // anything else. A non-zero vendorId is always logged as a merchant.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_call), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_call), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        // Dialing happens only after both events are sent, whichever branch ran.
        fragment.dialPhone();
    }
}

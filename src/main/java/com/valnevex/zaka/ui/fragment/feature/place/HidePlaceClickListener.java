/*
 * Handles the dropdown item that hides a place. It logs the click to the custom tracker and then
 * to Google Analytics, calls updatePublicState with false for the fragment's place, and closes the
 * dropdown if one exists.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.Merchant;

class HidePlaceClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    HidePlaceClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //custom tracker
        if (fragment.vendorId == 0) {
            // With vendorId 0, the event carries the place's vendor id with an entity type picked
            // by class, merchant or import. Otherwise it sends the fragment's vendorId typed
            // merchant, with the later pair null.
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_switchprivate),
                    fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        } else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_switchprivate),
                    fragment.getString(R.string.custom_tracker_click), fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant), null, null);
        }

        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_hide_place));

        // This listener differs from ShowPlaceClickListener, which passes true and logs only to
        // Google Analytics.
        fragment.updatePublicState(fragment.merchant, false);

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
    }
}

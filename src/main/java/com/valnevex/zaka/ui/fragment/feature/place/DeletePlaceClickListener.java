/*
 * Handles the delete item in the place profile dropdown. It logs the click to Google Analytics and
 * the custom event tracker, calls the fragment's confirmRemovePlace, and then closes the dropdown
 * if one exists.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.Merchant;

class DeletePlaceClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    DeletePlaceClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_delete_place));

        //custom tracker
        if (fragment.vendorId == 0) {
            // With vendorId 0, the event carries the place's own vendor id in the later id slot.
            // Its entity type is chosen by class: merchant for a Merchant, import for anything
            // else.
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_deleteplace),
                    fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        } else {
            // Otherwise the fragment's vendorId fills the earlier id slot and is always typed
            // merchant, and the later pair is null.
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_deleteplace),
                    fragment.getString(R.string.custom_tracker_click), fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant), null, null);
        }

        // The confirmation is requested before the menu closes; closing is skipped when the
        // fragment has no dropdown.
        fragment.confirmRemovePlace();

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
    }
}

/*
 * Toggles the place profile's dropdown menu when its button is clicked, after recording the click;
 * the menu lives in the fragment's dropdownMenu field, which may be null.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.EventService;

/**
 * a listener, which is addressed by clicking on the dropdown menu button
 */

class PlaceDropdownClickListener implements View.OnClickListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceDropdownClickListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }


    @Override
    public void onClick(View v) {
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_analytics_event_place_dropdown));
        // Without a merchant the custom event is skipped; here the vendor id goes in the third
        // argument slot with a fixed merchant type, not the fifth slot other listeners use.
        if (fragment.merchant != null) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_dropdown))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    fragment.merchant.getVenderId(),
                    (fragment.getString(R.string.custom_tracker_entity_type_merchant)),
                    null,
                    null);

        }

        // show or hide the dropdown menu
        if (fragment.dropdownMenu != null && fragment.dropdownMenu.isOpen()) {
            // An open menu is closed and a closed one opened; a null menu makes the click only log
            // events.
            fragment.dropdownMenu.close();
        } else if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.open();
        }
    }
}

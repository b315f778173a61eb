/*
 * Handles the dropdown item that makes a place public. It logs the click to Google Analytics only,
 * calls updatePublicState with true, and closes the dropdown when one exists.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;

class ShowPlaceClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    ShowPlaceClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_show_place));

        // This mirrors HidePlaceClickListener, which passes false for the same place.
        fragment.updatePublicState(fragment.merchant, true);

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }
    }
}

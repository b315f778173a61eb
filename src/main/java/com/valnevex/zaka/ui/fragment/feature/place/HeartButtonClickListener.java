/*
 * Click handler for the place profile's heart button. It reads canRecommend, pendingDialog and
 * dropdownMenu from the owning PlaceProfileFragment at click time. The analytics event is sent
 * only on the recommend branch, and the other branch logs nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;

class HeartButtonClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;

    HeartButtonClickListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When recommending is allowed, closes any visible add-heart popup, records it as
        // dismissed, then calls confirmAddPlace. Otherwise it only closes an open dropdown menu.
        if(fragment.canRecommend) {
            com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_analytics_event_place_add_heart));
            // pendingDialog is the tutorial popup stored by ShowHeartPopupRunnable. It is null if
            // that popup was never created, hence the null check before isVisible.
            if(fragment.pendingDialog != null && fragment.pendingDialog.isVisible()) {
                fragment.pendingDialog.dismiss();
                AppPreferences.INSTANCE.dismissAddPlacePopup();
            }
            fragment.confirmAddPlace();
        }
        else if(fragment.dropdownMenu != null && fragment.dropdownMenu.isOpen()) {
            fragment.dropdownMenu.close();
        }
    }
}

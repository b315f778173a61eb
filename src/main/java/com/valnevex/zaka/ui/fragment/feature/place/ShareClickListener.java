/*
 * Handles the place profile's share tap. It logs the tap to the screen analytics helper only, then
 * shows either the share popup beside the anchor view or the add-place dialog. The choice depends
 * on canRecommend and on whether the place is already stored locally.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Point;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;

class ShareClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    final View anchor;

    ShareClickListener(PlaceProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.anchor = view;
    }

    @Override
    public void onClick(View view) {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_share));
        // Stays true unless merchant is found in the local merchant or non-merchant table matching
        // its class; a null merchant leaves it true.
        boolean shouldShowDropdown = true;
        if(fragment.merchant != null) {
            if((fragment.merchant instanceof Merchant) && AppDatabase.DB.getMerchantById(fragment.merchant.getVenderId()) != null) {
                shouldShowDropdown = false;
            }
            if((fragment.merchant instanceof NonMerchant) && AppDatabase.DB.getNonMerchantByImportId(fragment.merchant.getVenderId()) != null) {
                shouldShowDropdown = false;
            }
        }

        // For instance, canRecommend false or a stored merchant shows the popup at the vertical
        // center of anchor. canRecommend true with an unstored place shows the add-place dialog
        // instead.
        if(!(fragment.canRecommend && shouldShowDropdown)) {
            Point drawLocation = fragment.getViewCenter(anchor);
            // The popup receives the clicked view but only the y coordinate of anchor's center.
            fragment.showPopup(view, drawLocation.y);
        }
        else {
            fragment.showAddPlaceDialog();
        }
    }
}

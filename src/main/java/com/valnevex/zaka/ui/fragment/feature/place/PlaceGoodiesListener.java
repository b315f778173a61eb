package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.data.AppDatabase;

/**
 * a listener, which is addressed by the goodies view
 */

class PlaceGoodiesListener implements ActionCallback {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceGoodiesListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    @Override
    public void execute() {
        // track the tap on the goodies
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_goodies_tap_single));

        // check if the user can add this place to the profile
        boolean showNewsToRecommend = true;
        // showNewsToRecommend turns false only when the place is stored locally. A Merchant is
        // looked up by id and a NonMerchant by import id, both with getVenderId(). A null merchant
        // keeps it true.
        if (fragment.merchant != null) {
            if (fragment.merchant instanceof Merchant && AppDatabase.DB.getMerchantById(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
            if (fragment.merchant instanceof NonMerchant && AppDatabase.DB.getNonMerchantByImportId(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
        }


        // The add-place dialog shows only if recommending is allowed and the place is not stored.
        // In every other case the goodies open, including when canRecommend is false.
        if (fragment.canRecommend && showNewsToRecommend) {
            // ask the user to add the place first
            fragment.showAddPlaceDialog();
        } else {

            // open the goodies of the place
            PlaceGoodiesFragment goodiesFragment = PlaceGoodiesFragment.newInstance(fragment.merchant, fragment.canRecommend);
            ((HomeActivity) fragment.getActivity()).showFragment(goodiesFragment);

        }
    }
}

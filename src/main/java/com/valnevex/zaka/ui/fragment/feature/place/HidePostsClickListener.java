/*
 * Turns off newsfeed posts for a merchant from the place profile dropdown. It logs the click,
 * closes the menu, saves followingNewsfeed 0 to the local database, swaps which of two newsfeed
 * menu items is visible, and tells the server. ShowPostsClickListener mirrors it with 1 and true.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

class HidePostsClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    /**
     * The merchant whose flag is changed; the tracking below reads fragment.merchant instead.
     */
    final Merchant merchant;

    HidePostsClickListener(PlaceProfileFragment fragment, Merchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_place_hide_posts));

        //custom tracker
        if (fragment.vendorId == 0) {
            // Logged under the general dropdown event name; the ids and entity type are chosen by
            // vendorId as in the other dropdown listeners.
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown),
                    fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        } else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown),
                    fragment.getString(R.string.custom_tracker_click), fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant), null, null);
        }

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }

        // The flag is set and saved before the menu swap, which reads it back from the model.
        merchant.setFollowingNewsfeed(0);
        AppDatabase.DB.saveMerchant(merchant);

        if (merchant.getFollowingNewsfeed() == 1) {
            // Indexes count back from the end of the menu: with 10 items, count-7 is 3 and count-8
            // is 2. A flag of 1 hides 3 and shows 2; any other value does the reverse.
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 7);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 8);
        }
        else {
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 8);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 7);
        }

        // No callback is passed, so nothing here reacts to the reply, and the local save stays as
        // it is.
        PlaceApi.followMerchantNewsfeed(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), false, null);
    }
}

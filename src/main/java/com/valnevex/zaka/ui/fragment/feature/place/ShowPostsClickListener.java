/*
 * Turns on newsfeed posts for a merchant from the place profile dropdown. It logs to Google
 * Analytics, closes the menu, saves followingNewsfeed 1 locally, swaps the two newsfeed menu
 * items, and tells the server with true.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;

class ShowPostsClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    /**
     * This merchant is passed in separately from the fragment's own place, and only this one is
     * changed.
     */
    final Merchant merchant;

    ShowPostsClickListener(PlaceProfileFragment fragment, Merchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_place_show_posts));

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }

        // The flag is set and saved before the menu swap, which reads it back from the model.
        merchant.setFollowingNewsfeed(1);
        AppDatabase.DB.saveMerchant(merchant);

        if (merchant.getFollowingNewsfeed() == 1) {
            // When the flag reads 1, count-8 is shown and count-7 hidden; with 10 items those are
            // arguments 2 and 3.
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 7);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 8);
        }
        else {
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 8);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 7);
        }

        // No callback is passed, so nothing here reacts to the reply.
        PlaceApi.followMerchantNewsfeed(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), true, null);
    }
}

/*
 * Turns on push notifications for a merchant from the place profile dropdown. It logs to Google
 * Analytics and the custom tracker, closes the menu, saves followingNotification 1 locally, swaps
 * the two notification menu items, and tells the server with true. It mirrors
 * TurnOffNotificationsClickListener.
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

class TurnOnNotificationsClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    /**
     * Only this merchant's flag is changed; the tracking reads fragment.merchant.
     */
    final Merchant merchant;

    TurnOnNotificationsClickListener(PlaceProfileFragment fragment, Merchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_turn_on_notifications));

        //custom tracker
        if (fragment.vendorId == 0) {
            // The tracking matches the turn-off listener and uses the same event name. vendorId 0
            // sends the place's vendor id typed by class, and any other value sends vendorId typed
            // merchant.
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_switchpushnotify),
                    fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        } else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_dropdown_switchpushnotify),
                    fragment.getString(R.string.custom_tracker_click), fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant), null, null);
        }

        if (fragment.dropdownMenu != null) {
            fragment.dropdownMenu.close();
        }

        // The flag is changed and saved before the menu swap, which reads it back from the model.
        merchant.setFollowingNotification(1);
        AppDatabase.DB.saveMerchant(merchant);

        if (merchant.getFollowingNotification() == 1) {
            // With a flag of 1 and 10 menu items, count-5 (index 5) is hidden and count-6 (index
            // 4) is shown. Any other value swaps the two.
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 5);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 6);
        } else {
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 6);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 5);
        }

        // No callback is passed, so a failed request leaves the local value at 1.
        PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), true, null);
    }
}

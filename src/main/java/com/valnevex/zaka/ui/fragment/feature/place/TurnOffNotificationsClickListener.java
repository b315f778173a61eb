/*
 * Turns off push notifications for a merchant from the place profile dropdown. It logs the click
 * to Google Analytics and the custom tracker, closes the menu, and saves followingNotification 0
 * locally. It then swaps which notification menu item is visible and sends the change to the
 * server.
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

class TurnOffNotificationsClickListener implements View.OnClickListener {

    final PlaceProfileFragment fragment;
    /**
     * The merchant whose flag is changed; the tracking below reads fragment.merchant, which may be
     * a different object.
     */
    final Merchant merchant;

    TurnOffNotificationsClickListener(PlaceProfileFragment fragment, Merchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        //google analytics
        AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_turn_off_notifications));

        //custom tracker
        if (fragment.vendorId == 0) {
            // With vendorId 0, the place's vendor id is logged with entity type merchant or import
            // by class. Any other vendorId is logged in the earlier slot typed merchant.
            // TurnOnNotificationsClickListener uses the same event name.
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

        // The flag is set and saved before the menu swap, which reads it back from the model.
        merchant.setFollowingNotification(0);
        AppDatabase.DB.saveMerchant(merchant);

        if (merchant.getFollowingNotification() == 1) {
            // These indexes sit two places nearer the end than the newsfeed pair: with 10 items,
            // count-5 is 5 and count-6 is 4. A flag of 1 hides 5 and shows 4; any other value does
            // the reverse.
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 5);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 6);
        } else {
            fragment.dropdownMenu.hideItem(fragment.dropdownMenu.getItemCount() - 6);
            fragment.dropdownMenu.showItem(fragment.dropdownMenu.getItemCount() - 5);
        }

        // No callback is passed, so the local save stays whether or not the request succeeds.
        PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), false, null);
    }
}

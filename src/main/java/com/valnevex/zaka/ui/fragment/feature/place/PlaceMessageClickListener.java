/*
 * Handles the message-place option of the place menu: it closes the dropdown, records the click
 * with both trackers, then opens the message compose screen. The place is not handed over as an
 * argument. It goes out as a MerchantsFriendsEvent on the default EventBus after the compose
 * fragment is shown, carrying a one-item merchant list and null for the friends.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.event.MerchantsFriendsEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageComposeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * a listener, which is addressed by clicking on the message option of the place
 */

class PlaceMessageClickListener implements View.OnClickListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceMessageClickListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }


    @Override
    public void onClick(View v) {


        // hide the dropdown menu
        if (fragment.dropdownMenu != null) {
            // The menu is closed before navigating; with no menu this step is skipped.
            fragment.dropdownMenu.close();
        }

        // track the click on the option

        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_message_place));

        // A vendorId of 0 puts the merchant's own id in the fifth slot with the entity type taken
        // from its class; a non-zero vendorId goes in the third slot with the merchant type.
        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_dropdown_messageplace))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));

        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_dropdown_messageplace))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    fragment.vendorId,
                    (fragment.getString(R.string.custom_tracker_entity_type_merchant)),
                    null,
                    null);
        }

        // open the message compose screen
        MessageComposeFragment composeFragment = MessageComposeFragment.newInstance();
        ((HomeActivity) fragment.getActivity()).showFragment(composeFragment);

        // pass the place to the message screen
        List<BaseMerchant> merchants = new ArrayList<>();
        // The list holds only the current place, which may be a Merchant or any other
        // BaseMerchant.
        merchants.add(fragment.merchant);
        // Posted right after showFragment, with null as the friends argument.
        de.greenrobot.event.EventBus.getDefault().post(new MerchantsFriendsEvent(merchants, null));


    }
}

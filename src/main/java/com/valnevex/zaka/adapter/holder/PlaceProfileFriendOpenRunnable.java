/*
 * Runs on the UI thread after a profile fetch for the current user's own recommendation. It logs a
 * newsfeed place-profile click with the merchant's vendor ID, then opens PlaceProfileFragment with
 * the Friend that PlaceProfileCallback built from the user ID.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class PlaceProfileFriendOpenRunnable implements Runnable {

    final PlaceProfileCallback callback;
    final BaseMerchant merchant;
    final Friend friend;

    PlaceProfileFriendOpenRunnable(PlaceProfileCallback callback, BaseMerchant merchant, Friend friend) {
        this.callback = callback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        // The logged entity type is the merchant string whether the model is a Merchant or a
        // NonMerchant, and the two middle arguments are passed as null.
        EventService.getInstance().logEvent(callback.recommendClick.activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), callback.recommendClick.activity.getString(R.string.custom_tracker_click), null, null, merchant.getVenderId(), callback.recommendClick.activity.getString(R.string.custom_tracker_entity_type_merchant));
        ((HomeActivity) callback.recommendClick.activity).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

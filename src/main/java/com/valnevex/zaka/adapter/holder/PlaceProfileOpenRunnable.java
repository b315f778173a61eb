/*
 * Runs on the UI thread via PlaceProfileCallback when a stored friend was found. It logs the
 * place-profile click with the merchant's vendor ID, then opens PlaceProfileFragment with the
 * merchant and the callback's friend.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class PlaceProfileOpenRunnable implements Runnable {

    final PlaceProfileCallback callback;
    final BaseMerchant merchant;

    PlaceProfileOpenRunnable(PlaceProfileCallback callback, BaseMerchant merchant) {
        this.callback = callback;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        // Reaches the activity through callback.recommendClick, so the runnable depends on the
        // listener that started the fetch.
        EventService.getInstance().logEvent(callback.recommendClick.activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), callback.recommendClick.activity.getString(R.string.custom_tracker_click), null, null, merchant.getVenderId(), callback.recommendClick.activity.getString(R.string.custom_tracker_entity_type_merchant));
        ((HomeActivity) callback.recommendClick.activity).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, callback.friend));
    }
}

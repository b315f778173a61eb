/*
 * Finishes a merchant load on the profile. It hides the loading indicator and logs a place-profile
 * click event tagged with the merchant's vendor id and the merchant entity type. It then shows a
 * PlaceProfileFragment built from the merchant and the friend on the HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

/**
 * Updates UI with results from merchant load request
 */
class MerchantOpenTask implements Runnable {
    final MerchantLoadCallback parent;
    final BaseMerchant merchant;
    final Friend friend;

    MerchantOpenTask(MerchantLoadCallback parent, BaseMerchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        // Loading is hidden first, so it is already cleared if logging or navigation throws.
        parent.fragment.hideLoading();
        // Only the event depends on this check. Navigation runs either way, so a null merchant
        // still reaches newInstanceWithFriend.
        if (merchant != null) {
            EventService.getInstance().logEvent(parent.fragment.getString(R.string.custom_tracker_friendprofile_placeprofile),
                    parent.fragment.getString(R.string.custom_tracker_click),
                    null,
                    null,
                    merchant.getVenderId(),
                    parent.fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        ((HomeActivity) parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

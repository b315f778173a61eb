/*
 * Opens a place profile for any BaseMerchant with the recommender held by MerchantFetchCallback.
 * It reaches the fragment two levels up, through that callback and its click listener.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowPlaceRunnable implements Runnable {

    final MerchantFetchCallback parent;

    final BaseMerchant merchant;

    ShowPlaceRunnable(MerchantFetchCallback parent, BaseMerchant merchant) {
        this.parent = parent;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, parent.friend));
    }

}

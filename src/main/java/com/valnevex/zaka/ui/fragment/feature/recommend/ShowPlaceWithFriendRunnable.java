/*
 * Opens a place profile with an explicitly supplied friend. MerchantFetchCallback uses it when the
 * recommendation is the current user's own, and the fragment's activity must be a HomeActivity
 * when it runs.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowPlaceWithFriendRunnable implements Runnable {

    final MerchantFetchCallback parent;

    final BaseMerchant merchant;

    final Friend friend;

    ShowPlaceWithFriendRunnable(MerchantFetchCallback parent, BaseMerchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }

}

/*
 * Opens a merchant's place profile with a friend attached, scheduled by MerchantResponseCallback
 * through runIfAdded. The fragment is reached through that callback, and its activity must be a
 * HomeActivity for the cast to succeed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowMerchantWithFriendRunnable implements Runnable {

    final MerchantResponseCallback parent;

    final Merchant merchant;

    final Friend friend;

    ShowMerchantWithFriendRunnable(MerchantResponseCallback parent, Merchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

/*
 * Opens the place profile for a fetched place with an explicitly given Friend.
 * MerchantResponseListener uses it for the current user's own post, passing a Friend that holds
 * only their user ID.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowMerchantFriendRunnable implements Runnable {
    final MerchantResponseListener parent;
    final BaseMerchant merchant;
    final Friend friend;

    ShowMerchantFriendRunnable(MerchantResponseListener parent, BaseMerchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    public void run() {
        ((HomeActivity) parent.clickListener.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

/*
 * Opens the place profile for the Merchant that MerchantLoadCallback2 built, paired with the
 * Friend that carries the current user's id. It reaches the host activity through that callback's
 * fragment, and the host must be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantRunnable implements Runnable {
    final MerchantLoadCallback2 parent;
    final Merchant merchant;
    final Friend friend;

    OpenMerchantRunnable(MerchantLoadCallback2 parent, Merchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) parent.fragment.getActivity()).showFragment(
                PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

/*
 * Runs on the UI thread to open a place profile for the signed-in user's own recommendation,
 * passing the Friend that MerchantLoadCallback built. The activity is cast to HomeActivity, so it
 * must be one.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantFriendRunnable implements Runnable {
    final MerchantLoadCallback callback;
    final BaseMerchant merchant;
    final Friend friend;

    OpenMerchantFriendRunnable(MerchantLoadCallback callback, BaseMerchant merchant, Friend friend) {
        this.callback = callback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) callback.listener.activity).
                showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

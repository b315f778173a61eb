/*
 * Runs on the UI thread once MerchantLoadCallback has built the merchant. It shows a
 * PlaceProfileFragment for that merchant and the accompanying Friend, using the HomeActivity held
 * by the notification adapter.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class MerchantOpenRunnable2 implements Runnable {

    final MerchantLoadCallback outer;
    final Merchant merchant;
    final Friend friend;

    MerchantOpenRunnable2(MerchantLoadCallback outer, Merchant merchant, Friend friend) {
        this.outer = outer;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity)outer.adapter.context).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

/*
 * Opens the place profile for a merchant built by MerchantLoadCallback and passes the sharing
 * Friend along. The fragment is reached through that callback, and its activity is cast to
 * HomeActivity to show the screen.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantAfterLoadRunnable implements Runnable {
    final MerchantLoadCallback callback;
    final Merchant merchant;
    final Friend friend;

    OpenMerchantAfterLoadRunnable(MerchantLoadCallback callback, Merchant merchant, Friend friend) {
        this.callback = callback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) callback.fragment.getActivity()).showFragment(
                PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

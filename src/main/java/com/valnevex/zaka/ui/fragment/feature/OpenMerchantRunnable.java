/*
 * Opens the place profile of the held merchant, passing the held friend along, through the
 * HomeActivity that hosts the FeedLikesFragment2. The fragment's activity is cast to HomeActivity,
 * so it has to be one whenever this runs.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantRunnable implements Runnable {
    final FeedLikesFragment2 fragment;
    final Merchant merchant;
    final Friend friend;

    OpenMerchantRunnable(FeedLikesFragment2 fragment, Merchant merchant, Friend friend) {
        this.fragment = fragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

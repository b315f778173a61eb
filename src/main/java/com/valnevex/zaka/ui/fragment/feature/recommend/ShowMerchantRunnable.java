/*
 * Opens the place profile for a merchant together with a friend through newInstanceWithFriend,
 * reading the activity from the fragment when it runs. That activity must be a HomeActivity, or
 * the cast throws ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowMerchantRunnable implements Runnable {

    final PhotoRecommendFragment fragment;

    final Merchant merchant;

    final Friend friend;

    ShowMerchantRunnable(PhotoRecommendFragment fragment, Merchant merchant, Friend friend) {
        this.fragment = fragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }

}

/*
 * Opens the place profile for a Merchant together with a Friend in the fragment's host activity,
 * using PlaceProfileFragment.newInstanceWithFriend. Unlike OpenMerchantRunnable, it holds the
 * fragment directly. The host must be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenPlaceRunnable implements Runnable {
    final PhotoRecommendFragment2 fragment;
    final Merchant merchant;
    final Friend friend;

    OpenPlaceRunnable(PhotoRecommendFragment2 fragment, Merchant merchant, Friend friend) {
        this.fragment = fragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) fragment.getActivity()).showFragment(
                PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

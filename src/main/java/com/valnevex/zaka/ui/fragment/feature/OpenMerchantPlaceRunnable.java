/*
 * Opens PlaceProfileFragment for a merchant along with a Friend, taking HomeActivity directly from
 * FeedLikesFragment. It holds the fragment itself, whereas OpenMerchantRunnable2 reaches it
 * through a MerchantOpenCallback.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantPlaceRunnable implements Runnable {

    final Friend friend;
    final Merchant merchant;
    final FeedLikesFragment fragment;

    OpenMerchantPlaceRunnable(FeedLikesFragment feedLikesFragment, Merchant merchant, Friend friend) {
        this.fragment = feedLikesFragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) this.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(this.merchant, this.friend));
    }
}

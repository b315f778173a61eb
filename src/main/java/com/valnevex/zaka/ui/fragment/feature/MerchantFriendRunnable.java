/*
 * Opens a place profile showing a merchant together with a friend, reaching the host HomeActivity
 * through the fragment held by the owning FeedLikesMerchantCallback.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class MerchantFriendRunnable implements Runnable {
    final Merchant merchant;
    final Friend friend;
    final FeedLikesMerchantCallback owner;

    MerchantFriendRunnable(final FeedLikesMerchantCallback owner, final Merchant m, final Friend f) {
        this.merchant = m;
        this.friend = f;
        this.owner = owner;
    }

    /**
     * The activity is looked up when this runs, not at construction, so the fragment must be
     * attached to a HomeActivity by then.
     */
    @Override
    public void run() {
        ((HomeActivity) owner.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}

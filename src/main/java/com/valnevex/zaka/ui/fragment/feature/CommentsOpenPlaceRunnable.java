/*
 * Opens PlaceProfileFragment for a merchant and an accompanying Friend, taking the host activity
 * straight from the comments fragment rather than through a callback. run casts that activity to
 * HomeActivity, so it must execute while the fragment is attached to one.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class CommentsOpenPlaceRunnable implements Runnable {
    final Friend friend;
    final Merchant merchant;
    final FeedCommentsFragment fragment;

    CommentsOpenPlaceRunnable(FeedCommentsFragment feedCommentsFragment, Merchant merchant, Friend friend) {
        this.fragment = feedCommentsFragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        ((HomeActivity) this.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(this.merchant, this.friend));
    }
}

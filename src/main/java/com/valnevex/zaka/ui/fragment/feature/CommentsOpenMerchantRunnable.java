/*
 * Shows PlaceProfileFragment for the merchant that CommentsMerchantCallback built, together with
 * the Friend built there. It reaches the HomeActivity through that callback's fragment, and the
 * cast assumes the fragment is still attached to a HomeActivity when run executes.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class CommentsOpenMerchantRunnable implements Runnable {
    final Friend friend;
    final CommentsMerchantCallback callback;
    final Merchant merchant;

    CommentsOpenMerchantRunnable(CommentsMerchantCallback commentsMerchantCallback, Merchant merchant, Friend friend) {
        this.callback = commentsMerchantCallback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public final void run() {
        ((HomeActivity) this.callback.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(this.merchant, this.friend));
    }
}

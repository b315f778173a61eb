/*
 * Shows PlaceProfileFragment for the merchant that MerchantOpenCallback built. merchantFriend
 * holds the signed-in user's id rather than the merchant's. HomeActivity is reached through the
 * callback's fragment, which must still be attached to it when run executes.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantRunnable2 implements Runnable {

    final Merchant merchant;
    final Friend merchantFriend;
    final MerchantOpenCallback callback;

    OpenMerchantRunnable2(MerchantOpenCallback merchantOpenCallback, Merchant merchant, Friend friend) {
        this.callback = merchantOpenCallback;
        this.merchant = merchant;
        this.merchantFriend = friend;
    }

    @Override
    public final void run() {
        ((HomeActivity) this.callback.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(this.merchant, this.merchantFriend));
    }
}

/*
 * Runs on the UI thread to open the place profile of a fetched merchant, together with the
 * callback's friend, which is non-null on this path. The activity must be a HomeActivity.
 */
package com.valnevex.zaka.adapter.holder;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantRunnable implements Runnable {
    final MerchantLoadCallback callback;
    final BaseMerchant merchant;

    OpenMerchantRunnable(MerchantLoadCallback callback, BaseMerchant merchant) {
        this.callback = callback;
        this.merchant = merchant;
    }

    @Override
    public void run() {
        ((HomeActivity) callback.listener.activity).
                showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, callback.friend));
    }
}

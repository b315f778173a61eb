/*
 * Opens the place profile for a fetched place with the stored friend of the owning
 * MerchantResponseListener, which creates this only when that friend is not null.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowMerchantRunnable implements Runnable {
    final MerchantResponseListener parent;
    final BaseMerchant merchant;

    ShowMerchantRunnable(MerchantResponseListener parent, BaseMerchant merchant) {
        this.parent = parent;
        this.merchant = merchant;
    }

    public void run() {
        ((HomeActivity) parent.clickListener.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, parent.friend));
    }
}

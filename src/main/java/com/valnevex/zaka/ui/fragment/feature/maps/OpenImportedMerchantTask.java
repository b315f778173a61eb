/*
 * Last step of the import path: it posts a ResumeEvent, then opens a PlaceProfileFragment for the
 * built merchant and friend. It reaches the map fragment through ImportMerchantTask and its
 * ImportCallback, because it holds no fragment reference of its own.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import de.greenrobot.event.EventBus;

class OpenImportedMerchantTask implements Runnable {
    final ImportMerchantTask parent;
    final BaseMerchant merchant;
    final Friend friend;

    OpenImportedMerchantTask(ImportMerchantTask parent, BaseMerchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ResumeEvent());
        // The host activity must be a HomeActivity for the cast below to succeed.
        PlaceProfileFragment fragment = PlaceProfileFragment.newInstanceWithFriend(merchant, friend);
        ((HomeActivity) parent.parent.fragment.getActivity()).showFragment(fragment);
    }
}

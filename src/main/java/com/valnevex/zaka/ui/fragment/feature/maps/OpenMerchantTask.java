/*
 * Last step of the detail path: it posts a ResumeEvent, then shows a PlaceProfileFragment for the
 * merchant and friend. The event goes out before the fragment is shown, and the host activity must
 * be a HomeActivity for the cast to hold.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import de.greenrobot.event.EventBus;

class OpenMerchantTask implements Runnable {
    final MerchantCallback parent;
    final BaseMerchant merchant;
    final Friend friend;

    OpenMerchantTask(MerchantCallback parent, BaseMerchant merchant, Friend friend) {
        this.parent = parent;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ResumeEvent());
        ((HomeActivity) parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));

    }
}

/*
 * Runs on the UI thread to finish a merchant lookup. It posts a ResumeEvent and then shows the
 * place profile in the HomeActivity for the model and Friend built by MerchantLookupCallback.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import de.greenrobot.event.EventBus;

class MerchantOpenRunnable implements Runnable {
    final MerchantLookupCallback callback;
    final BaseMerchant merchant;
    final Friend friend;

    MerchantOpenRunnable(MerchantLookupCallback callback, BaseMerchant merchant, Friend friend) {
        this.callback = callback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        // This ResumeEvent closes the EditEvent posted in openPlace before the lookup began.
        EventBus.getDefault().post(new ResumeEvent());
        // The Friend variant is used here, while a place found locally in openPlace opens with
        // newInstance alone.
        PlaceProfileFragment fragment = PlaceProfileFragment.newInstanceWithFriend(merchant, friend);
        ((HomeActivity) callback.adapter.context).showFragment(fragment);
    }
}

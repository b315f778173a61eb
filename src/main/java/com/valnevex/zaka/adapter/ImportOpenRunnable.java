/*
 * Runs on the UI thread to finish an import lookup. It posts a ResumeEvent and then shows the
 * place profile for the looked-up model and the current-user Friend in the HomeActivity.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import de.greenrobot.event.EventBus;

class ImportOpenRunnable implements Runnable {
    final ImportLookupRunnable callback;
    final BaseMerchant merchant;
    final Friend friend;

    ImportOpenRunnable(ImportLookupRunnable callback, BaseMerchant merchant, Friend friend) {
        this.callback = callback;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        // The ResumeEvent is posted before the fragment is shown, closing the EditEvent that
        // openPlace started.
        EventBus.getDefault().post(new ResumeEvent());
        PlaceProfileFragment fragment = PlaceProfileFragment.newInstanceWithFriend(merchant, friend);
        ((HomeActivity) callback.callback.adapter.context).showFragment(fragment);
    }
}

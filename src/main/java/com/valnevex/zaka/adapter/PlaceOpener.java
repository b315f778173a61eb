/*
 * When run, posts a ResumeEvent and then shows a PlaceProfileFragment built from the merchant and
 * friend through HomeActivity.showFragment.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import de.greenrobot.event.EventBus;

class PlaceOpener implements Runnable {

    final MerchantFetchCallback owner;
    final Activity activity;
    final BaseMerchant merchant;
    final Friend friend;

    PlaceOpener(MerchantFetchCallback owner, Activity activity, BaseMerchant merchant, Friend friend) {
        this.owner = owner;
        this.activity = activity;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ResumeEvent());
        // The activity must be a HomeActivity, or this cast throws a ClassCastException.
        HomeActivity homeActivity = (HomeActivity) activity;
        homeActivity.showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }

}

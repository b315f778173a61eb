/*
 * Opens a place profile for a given merchant and friend by having the hosting HomeActivity show a
 * new PlaceProfileFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class FriendPlaceOpener implements Runnable {
    /**
     * The activity is reached through task.parent.fragment. That fragment must still be attached
     * to a HomeActivity when run executes, or the cast or the call fails.
     */
    final PlaceLoadCallback task;
    final BaseMerchant vendor;
    final Friend friend;

    @Override
    public void run() {
        ((HomeActivity) task.parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(vendor, friend));
    }

    FriendPlaceOpener(PlaceLoadCallback placeResultTask, BaseMerchant baseMerchant, Friend friend) {
        task = placeResultTask;
        vendor = baseMerchant;
        this.friend = friend;
    }
}

/*
 * Opens a place profile for the given merchant, paired with the friend stored on the task, by
 * having the hosting HomeActivity show a new PlaceProfileFragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class MerchantPlaceOpener implements Runnable {
    final PlaceLoadCallback task;
    final BaseMerchant merchant;

    /**
     * The friend is read from task.friend when run executes, not captured at construction.
     */
    @Override
    public void run() {
        ((HomeActivity) task.parent.fragment.getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, task.friend));
    }

    MerchantPlaceOpener(PlaceLoadCallback placeResultTask, BaseMerchant baseMerchant) {
        task = placeResultTask;
        merchant = baseMerchant;
    }
}

/*
 * Opens a place profile that came from a gpid lookup: posts ResumeEvent, then shows a
 * PlaceProfileFragment built from the profile and Friend through HomeActivity.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class ShowPlaceRunnable implements Runnable {
	final BaseMerchant merchant;
	final Friend friend;
	/**
	 * Reached through parent.callback.adapter.context, which must be a HomeActivity for the cast
	 * in run.
	 */
	final MerchantResultRunnable parent;
	ShowPlaceRunnable(MerchantResultRunnable parent, BaseMerchant merchant, Friend friend) {
		this.parent = parent;
		this.merchant = merchant;
		this.friend = friend;
	}
	@Override
	public void run() {
		de.greenrobot.event.EventBus.getDefault().post(new ResumeEvent());
		PlaceProfileFragment frag = PlaceProfileFragment.newInstanceWithFriend(merchant, friend);
		((HomeActivity) parent.callback.adapter.context).showFragment(frag);
	}
}

/*
 * Sets the place heart back to grey, reaching the fragment through the AddPlaceCallback's listener
 * and casting it.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class ResetPlaceAddIconRunnable implements Runnable {
	final AddPlaceCallback callback;


	ResetPlaceAddIconRunnable(AddPlaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((BaseCommentFragment) callback.listener.fragment).placeAddView.setImageResource(R.drawable.ic_grey_added_heart);
	}
}

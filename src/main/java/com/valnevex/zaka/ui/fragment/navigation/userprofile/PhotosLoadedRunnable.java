/*
 * Replaces the fragment's photo list with the newly parsed one and tells the grid adapter to
 * redraw.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import java.util.List;

class PhotosLoadedRunnable implements Runnable {

	final PhotoListCallback callback;
	final List photos;

	PhotosLoadedRunnable(PhotoListCallback callback, List photos) {
		this.callback = callback;
		this.photos = photos;
	}

	@Override
	public void run() {
		callback.fragment.photos = photos;
		callback.fragment.photosAdapter.notifyDataSetChanged();
	}
}

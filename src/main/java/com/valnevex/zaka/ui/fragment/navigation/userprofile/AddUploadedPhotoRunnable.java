/*
 * Appends a freshly uploaded image to the fragment's shared photo list and tells the grid adapter
 * to redraw. The upload callback runs it through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.model.Image;

class AddUploadedPhotoRunnable implements Runnable {

	final UploadPhotoCallback callback;
	final Image image;

	AddUploadedPhotoRunnable(UploadPhotoCallback callback, Image image) {
		this.callback = callback;
		this.image = image;
	}

	@Override
	public void run() {
		callback.fragment.photos.add(image);
		callback.fragment.photosAdapter.notifyDataSetChanged();
	}
}

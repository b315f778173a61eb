/*
 * Click handler for a photo's delete control. It passes the bound image through the adapter to the
 * fragment's deletePhoto.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

import com.valnevex.zaka.model.Image;

class PhotoDeleteClickListener implements View.OnClickListener {

	final PhotosAdapter adapter;
	final Image image;

	PhotoDeleteClickListener(PhotosAdapter adapter, Image image) {
		this.adapter = adapter;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.deletePhoto(image);
	}
}

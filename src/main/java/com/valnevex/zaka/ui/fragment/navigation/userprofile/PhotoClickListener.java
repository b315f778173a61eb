/*
 * Click handler for a grid photo. Tapping it asks the fragment, through the adapter, to make the
 * bound image the avatar.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;

import com.valnevex.zaka.model.Image;

class PhotoClickListener implements View.OnClickListener {

	final PhotosAdapter adapter;
	final Image image;

	PhotoClickListener(PhotosAdapter adapter, Image image) {
		this.adapter = adapter;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.setAsAvatar(image);
	}
}

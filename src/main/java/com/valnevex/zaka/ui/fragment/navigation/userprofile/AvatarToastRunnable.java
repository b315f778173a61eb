/*
 * After a successful avatar update, shows a short confirmation toast and reloads the fragment's
 * avatar view through Picasso from the chosen image's URL.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;

import com.squareup.picasso.Picasso;

class AvatarToastRunnable implements Runnable {

	final SetAvatarCallback callback;

	AvatarToastRunnable(SetAvatarCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Toast.makeText(callback.fragment.getActivity(), "Updated avatar successfully", Toast.LENGTH_SHORT).show();
		// RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888. The placeholder
		// shows until the download finishes.
		Picasso.with(callback.fragment.getActivity()).load(ImageUrls.getImageUrl(callback.image.getImageID())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(callback.fragment.avatarView);
	}
}

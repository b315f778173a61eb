package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery picker; the picked image comes back to CameraFragment.onActivityResult under
 * request code 1000.
 */
class GalleryClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;

	GalleryClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
		fragment.startActivityForResult( intent, 1000 );
	}
}

/*
 * Receives the JPEG bytes from takePicture and hands them to a new SavePhotoTask, one task per
 * capture.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback
{
	final CameraFragment	fragment;

	PictureTakenCallback( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onPictureTaken( byte[] data, Camera camera )
	{
		new SavePhotoTask( fragment, data ).execute();
	}
}

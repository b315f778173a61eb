/*
 * Handles the shutter button: it applies the current displayRotation to the preview, then asks the
 * camera for a JPEG delivered to pictureCallback. A null camera or a failing takePicture throws,
 * and the exception is only printed.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.view.View;

class CaptureClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;

	CaptureClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		try
		{
			fragment.cameraPreview.setDisplayRotation( fragment.displayRotation );
			fragment.camera.takePicture( null, null, fragment.pictureCallback );

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Switches between the back camera, id 0, and the first front-facing camera. The button is
 * disabled during the switch so repeated taps cannot interleave, and the old camera is released
 * and its preview removed before the other opens. Example: from id 0 it opens findFrontCameraId(),
 * say 1; from 1 it opens 0. If opening fails, camera stays null and no preview is added.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.view.View;

import com.valnevex.zaka.utils.CameraPreview;

class FlipCameraClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;

	FlipCameraClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		v.setEnabled( false );

		if (fragment.camera != null)
		{
			fragment.camera.release();
			fragment.camera = null;
		}

		if (fragment.previewContainer != null)
		{
			fragment.previewContainer.removeAllViewsInLayout();
			fragment.previewContainer.removeView( fragment.cameraPreview );
		}

		if (fragment.isFrontCamera())
			fragment.cameraId = 0;
		else
			fragment.cameraId = fragment.findFrontCameraId();

		fragment.camera = CameraFragment.openCamera( fragment.cameraId );

		if (fragment.camera != null)
		{
			fragment.cameraPreview = new CameraPreview( fragment.getActivity(), fragment.camera, fragment.isFrontCamera() );
			fragment.addPreview();
		}

		v.setEnabled( true );
	}

}

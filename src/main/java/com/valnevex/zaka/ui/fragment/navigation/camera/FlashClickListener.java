/*
 * Toggles the flash between FLASH_MODE_OFF and FLASH_MODE_TORCH, so the light stays on during the
 * preview, and records the new state in flashOn. Each change writes the parameters back and
 * restarts the preview. With no camera open or no flash feature, the same not-supported alert is
 * shown.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.hardware.Camera;
import android.view.View;

import com.valnevex.zaka.R;

class FlashClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;

	FlashClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{

		if (fragment.camera != null && fragment.flashSupported)
		{
			Camera.Parameters p = fragment.camera.getParameters();

			if (fragment.flashOn)
			{
				p.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );

				fragment.camera.setParameters( p );
				fragment.camera.startPreview();

				fragment.flashOn = false;
			}
			else
			{
				p.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );

				fragment.camera.setParameters( p );
				fragment.camera.startPreview();

				fragment.flashOn = true;
			}
		}
		else
		{
			fragment.showAlert( fragment.getString( R.string.warning_title ), "Sorry, your device doesn't support flash light!" );
		}
	}
}

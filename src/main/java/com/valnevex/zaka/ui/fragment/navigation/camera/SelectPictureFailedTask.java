/*
 * Shows the same alert text as SelectPictureErrorTask; onActivityResult runs it when the chosen
 * file cannot be decoded as a bitmap.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import com.valnevex.zaka.R;

class SelectPictureFailedTask implements Runnable
{
	final CameraFragment	fragment;

	SelectPictureFailedTask( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.showAlert( fragment.getString( R.string.warning_title ), "Select picture failed." );
	}
}

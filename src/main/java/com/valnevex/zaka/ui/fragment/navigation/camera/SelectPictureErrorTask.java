/*
 * Shows the select-picture failure alert; onActivityResult runs it when the looked-up path is
 * empty or the lookup throws.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import com.valnevex.zaka.R;

class SelectPictureErrorTask implements Runnable
{
	final CameraFragment	fragment;

	SelectPictureErrorTask( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.showAlert( fragment.getString( R.string.warning_title ), "Select picture failed." );
	}
}

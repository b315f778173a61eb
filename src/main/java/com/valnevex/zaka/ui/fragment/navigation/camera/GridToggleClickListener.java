/*
 * Toggles center_view by its alpha: exactly 0 becomes 1, and any other value becomes 0.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.view.View;

class GridToggleClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;
	final View centerView;

	GridToggleClickListener( CameraFragment fragment, View centerView )
	{
		this.fragment = fragment;
		this.centerView = centerView;
	}

	@Override
	public void onClick( View v )
	{
		if (centerView.getAlpha() == 0f)
			centerView.setAlpha( 1f );
		else
			centerView.setAlpha( 0f );
	}
}

/*
 * Closes the camera screen by popping it from HomeActivity, only when the fragment is added to a
 * HomeActivity; in any other state the click does nothing.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class CloseClickListener implements View.OnClickListener
{
	final CameraFragment	fragment;

	CloseClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v )
	{
		FragmentActivity parent = fragment.getActivity();

		if (parent != null && parent instanceof HomeActivity && fragment.isAdded())
		{
			((HomeActivity) fragment.getActivity()).popCurrentFragment();
		}
	}
}

/*
 * OK button of initCamera's no-camera alert: it pops the camera screen from the hosting
 * HomeActivity, which it casts without a check.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.content.DialogInterface;

import com.valnevex.zaka.ui.HomeActivity;

class DialogOkClickListener implements DialogInterface.OnClickListener
{
	final CameraFragment	fragment;

	DialogOkClickListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		((HomeActivity) fragment.getActivity()).popCurrentFragment();
	}
}

/*
 * Posted with a delay by onResume, it calls initCamera and only prints any Exception so it does
 * not escape the posted callback.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

class OpenCameraTask implements Runnable
{

	final CameraFragment	fragment;

	OpenCameraTask( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		try
		{
			fragment.initCamera();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Maps the orientation sensor's pitch, values[1], and roll, values[2], to a rotation in degrees
 * for the next capture. Pitch strictly between -135 and -45 gives 0, and strictly between 45 and
 * 135 gives 180; otherwise roll above 45 gives 270 and below -45 gives 90. Example: pitch 10 with
 * roll 60 gives 270, while pitch 0 with roll 0 leaves the value unchanged.
 */
package com.valnevex.zaka.ui.fragment.navigation.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationListener implements SensorEventListener
{
	final CameraFragment	fragment;

	OrientationListener( CameraFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy )
	{
	}

	@Override
	public void onSensorChanged( SensorEvent event )
	{
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			float yValue = event.values[1];
			float zValue = event.values[2];

			if (yValue < -45 && yValue > -135)
			{
				fragment.displayRotation = 0;
			}
			else
				if (yValue > 45 && yValue < 135)
				{
					fragment.displayRotation = 180;
				}
				else
					if (zValue > 45)
					{
						fragment.displayRotation = 270;
					}
					else
						if (zValue < -45)
						{
							fragment.displayRotation = 90;
						}
		}
	}
}

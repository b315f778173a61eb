package com.valnevex.zaka.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps a single wake lock in a static field. Acquiring releases any held lock, then creates and
 * acquires a new one. Releasing sets the field to null, so repeated releases do nothing.
 */
public abstract class WakeLockHelper {

	private static String TAG = WakeLockHelper.class.getName();
	private static PowerManager.WakeLock wakeLock = null;

	static public void releaseWakeLock() {
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("Wakelock")
	static public void acquireWakeLock(Context context) {
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// SCREEN_DIM keeps the screen on, dimmed. ON_AFTER_RELEASE resets the user-activity
			// timer on release. acquire() has no timeout, so the lock is held until released.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyWakelockTag");

			wakeLock.acquire();			
		} catch (Exception e) {
			e.printStackTrace();
		}					
	}	
}

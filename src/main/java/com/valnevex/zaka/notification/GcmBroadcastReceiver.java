/*
 * Hands each GCM broadcast to GcmMessageHandler.enqueueIntent, then marks ordered broadcasts
 * RESULT_OK. Each step catches its own exceptions, so a failure while enqueueing still lets the
 * result be set.
 */
package com.valnevex.zaka.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/*
 * Receive gcm notification
 */

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			GcmMessageHandler.enqueueIntent(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (isOrderedBroadcast()) {
				setResult(Activity.RESULT_OK, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

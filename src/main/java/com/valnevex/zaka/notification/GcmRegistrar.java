/*
 * Registers the device for push messages. init must run before register, since RegisterGcmTask
 * uses the static gcm client it sets. register sends a stored id straight to the server, or starts
 * RegisterGcmTask, which stores and sends a new id. The server call pairs the id with the
 * logged-in user's id and ignores the outcome.
 */
package com.valnevex.zaka.notification;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;

public enum GcmRegistrar {

	INSTANCE;
	
	static GoogleCloudMessaging gcm;
	
	// register in gcm if needed
	public static void register() {
		
		String regid = AppPreferences.INSTANCE.getNotificationId();
        if (TextUtils.isEmpty(regid)) {
        	// The task does not use these null params; it only needs to run registration off the
        	// main thread.
        	new RegisterGcmTask().execute(new Void[]{null, null, null});
        } else {
        	sendRegistrationToServer(regid);
        }
	}
	

	// init gcm
	public static void init(Context appContext) {
	    gcm = GoogleCloudMessaging.getInstance(appContext);
	}
	
	
	// send registration id to server
	public static void sendRegistrationToServer(String notificationId) {
		ResponseCallback responseCallback = new NoOpResponseCallback();			
		int userID = CurrentSession.CURRENT.getLoginInfo().getUserId();		
		ApiRequests.registerDevice(notificationId, userID, responseCallback);
	}	
}

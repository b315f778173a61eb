/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm), which no registry
 * serves. Only the members the app calls: getInstance(Context) and register(String...). There is no
 * push service here: register hands out a registration id made on this device, kept in the app's
 * preferences per sender, so the app can store it and send it to its server as it would a real one.
 * Pushes are delivered by broadcasting an intent with "message" and "payload" extras to the app's
 * receiver.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging(context);
		}
		return instance;
	}

	/** Returns the registration id for the given senders; blocking, like the real call. */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		SharedPreferences prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
		String key = "regid." + String.join(",", senderIds);
		String regId = prefs.getString(key, null);
		if (regId == null) {
			regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(key, regId).commit();
		}
		return regId;
	}
}

/*
 * Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics-impl), which no
 * registry reached here serves. Only the members the app calls. It keeps the fields set on it; a
 * hit sent is dropped. Nothing goes over the network.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final Map<String, String> fields = new HashMap<>();

	Tracker(String trackingId) {
		if (trackingId != null) {
			fields.put("&tid", trackingId);
		}
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		fields.put("&ate", enabled ? "1" : "0");
	}

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public void send(Map<String, String> params) {
	}
}

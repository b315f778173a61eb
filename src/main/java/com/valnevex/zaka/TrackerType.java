package com.valnevex.zaka;

/**
 * The Google Analytics trackers AnalyticsManager keeps.
 */
public enum TrackerType {
	APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}

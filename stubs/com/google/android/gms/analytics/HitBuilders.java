/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics-impl), which
 * no registry reached here serves. Only the builders and setters the app calls; build() gives the
 * hit's parameters under Google Analytics' measurement-protocol keys.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	protected static class HitBuilder<T extends HitBuilder> {
		private final Map<String, String> params = new HashMap<>();

		protected T set(String key, String value) {
			if (value != null) {
				params.put(key, value);
			}
			return (T) this;
		}

		public T setNewSession() {
			return set("&sc", "start");
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			set("&t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}
	}

	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() {
			set("&t", "timing");
		}

		public TimingBuilder setCategory(String category) {
			return set("&utc", category);
		}

		public TimingBuilder setValue(long value) {
			return set("&utt", Long.toString(value));
		}
	}
}

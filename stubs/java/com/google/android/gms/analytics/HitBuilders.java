/*
 * Stand-in for Google Analytics (not rebuilt here): builds hits as parameter maps.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds screen-view and event hits as plain maps keyed by Measurement Protocol parameter names.
 */
public class HitBuilders {
	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> m = new HashMap<String, String>();
			m.put("&t", "screenview");
			return m;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> m = new HashMap<String, String>();

		public EventBuilder(String category, String action) {
			m.put("&t", "event");
			m.put("&ec", category);
			m.put("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			m.put("&el", label);
			return this;
		}

		public Map<String, String> build() {
			return m;
		}
	}
}

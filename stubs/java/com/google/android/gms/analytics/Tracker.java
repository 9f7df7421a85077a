/*
 * Stand-in for Google Analytics (not rebuilt here): a tracker that logs each hit, with the screen
 * name set last, under the tag "Analytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<String, String>(hit);
		all.put("&tid", trackingId);
		if (screenName != null)
			all.put("&cd", screenName);
		Log.i("Analytics", all.toString());
	}
}

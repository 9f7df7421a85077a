/*
 * Holds one app-wide Google Analytics tracker. It is created in onCreate and reached through
 * static accessors and two helpers that prefix names with Android_. The application's onCreate
 * runs before any activity, so screens find the tracker already set.
 */
package com.telvadex.evdict.ui.home;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	public static GoogleAnalytics analytics() {
		return analytics;
	}

	public static Tracker tracker() {
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-00000000-0");
		tracker.enableExceptionReporting(true);
		// Enable Remarketing, Demographics & Interests reports
		tracker.enableAdvertisingIdCollection(true);
		// Disable automatic activity tracking
		tracker.enableAutoActivityTracking(false);

	}

	/**
	 * For example, sendAnalyticTrongTrang("Tab Translator", "Click button 'Nhan dang chu viet'")
	 * sets the screen name to Android_Tab Translator. It then sends an event with category
	 * Android_ plus the click text, action open and label settings.
	 */
	public static void sendAnalyticTrongTrang(String path, String trackingName) {
		tracker().setScreenName("Android_" + path);
		tracker().send(
				new HitBuilders.EventBuilder("Android_" + trackingName, "open")
						.setLabel("settings").build());
	}
	
	public static void sendAnalyticMoTrang(String name) {
		tracker().setScreenName("Android_" + name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}

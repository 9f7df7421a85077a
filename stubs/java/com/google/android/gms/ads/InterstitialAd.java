/*
 * Stand-in for Google Mobile Ads (not rebuilt here): a full-screen ad that never loads, unless a
 * test's own call to setLoadedForTest says it did; show() then only reports the ad closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private static boolean loadedForTest;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public static void setLoadedForTest(boolean loaded) {
		loadedForTest = loaded;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null && !loadedForTest)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return loadedForTest;
	}

	public void show() {
		if (listener != null)
			listener.onAdClosed();
	}
}

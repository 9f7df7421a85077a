/*
 * Loads a banner ad and one shared full-screen ad through the Mobile Ads SDK, and keeps every ad
 * object in static fields so all screens reuse them. The full-screen ad is built once. It is
 * reloaded each time it is closed, and again whenever connectivity returns while none is loaded.
 * releaseQC_Callbacks clears all of this, and new ad objects are built by the next calls only
 * after it has nulled the fields.
 */
package com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import common_utils.CheckInternet;

/**
 * The banner and the full-screen ad. flagQC is 1 while a full-screen ad may be shown; after one is
 * shown the caller sets it to 0 and posts rQuangcao, which sets it back.
 */
public class MyAdmobController {
	static final String ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
	static final String ID_FULL = "ca-app-pub-0000000000000000/0000000001";

	public static InterstitialAd mInterstitialAd;
	public static AdView adView;
	public static int flagQC = 1;
	/**
	 * Bound to the main looper, so rQuangcao runs on the UI thread whichever thread posts it.
	 */
	public static Handler h = new Handler(Looper.getMainLooper());
	public static Runnable rQuangcao = new Runnable() {
		@Override
		public void run() {
			flagQC = 1;
		}
	};
	static BroadcastReceiver networkReceiver;
	/**
	 * The context the receiver was registered on; unregistering has to go through this same
	 * context.
	 */
	static Context receiverContext;

	public static void HienThiQCBanner(Activity activity) {
		// With no network, no banner is created or loaded, so adView can stay null after this
		// call.
		if (!CheckInternet.isNetworkAvailable(activity))
			return;
		// The view is built on the first call that has network, and each later call only requests
		// a fresh ad for it.
		if (adView == null) {
			adView = new AdView(activity.getApplicationContext());
			adView.setAdUnitId(ID_BANNER);
		}
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void XulyQCFull(Activity activity) {
		checkAndKhoitaoQuangcaoFull(activity);
	}

	public static void checkAndKhoitaoQuangcaoFull(Activity activity) {
		// A second call while an ad object exists does nothing, so the close listener is attached
		// only once.
		if (mInterstitialAd != null)
			return;
		mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
		mInterstitialAd.setAdUnitId(ID_FULL);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing a shown ad at once requests the next one, so an ad can be ready for the
				// next show.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}

	public static void requestNewInterstitial() {
		if (mInterstitialAd != null)
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Asks for a full-screen ad again whenever the network comes back without one loaded.
	 */
	public static void listenNetworkChangeToRequestAdsFull(Activity activity) {
		// Registration is skipped when a receiver already sits on the same application context,
		// which every activity of the process shares, so repeated calls register once.
		if (networkReceiver != null && receiverContext == activity.getApplicationContext())
			return;
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast also fires when the connection drops; the network check filters
				// that case out, and an ad that is already loaded is not requested again.
				if (CheckInternet.isNetworkAvailable(context) && mInterstitialAd != null && !mInterstitialAd.isLoaded())
					requestNewInterstitial();
			}
		};
		receiverContext = activity.getApplicationContext();
		receiverContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void releaseQC_Callbacks() {
		h.removeCallbacks(rQuangcao);
		// networkReceiver is nulled after this, so a later listen call registers afresh instead of
		// returning early.
		if (networkReceiver != null)
			receiverContext.unregisterReceiver(networkReceiver);
		networkReceiver = null;
		mInterstitialAd = null;
		adView = null;
		flagQC = 1;
	}
}

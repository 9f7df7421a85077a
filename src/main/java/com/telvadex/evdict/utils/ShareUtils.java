/*
 * Builds share intents whose text is this app's store page, the details URL ending in the package
 * name. share aims the send at one app by package. When nothing in that app takes the intent, it
 * opens the service's web share page instead, with the text URL-encoded after the given prefix.
 * Email sharing is passed to UtilsApp.
 */
package com.telvadex.evdict.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app's store page by email, Facebook or Twitter; without the app, on its web page.
 */
public class ShareUtils {
	static String storeUrl(Activity activity) {
		return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
	}

	public static void shareEmailIntent(Activity activity) {
		UtilsApp.shareEmail(activity);
	}

	public static void shareFaceBookIntent(Activity activity) {
		share(activity, "com.facebook.katana", storeUrl(activity), "https://www.facebook.com/sharer/sharer.php?u=");
	}

	public static void shareTwitterIntent(Activity activity) {
		share(activity, "com.twitter.android", storeUrl(activity), "https://twitter.com/intent/tweet?text=");
	}

	static void share(Activity activity, String appPackage, String text, String webShare) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		i.setPackage(appPackage);
		// resolveActivity gives null when the named app is not installed or cannot take a
		// plain-text send.
		if (i.resolveActivity(activity.getPackageManager()) == null)
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(webShare + Uri.encode(text)));
		activity.startActivity(i);
	}
}

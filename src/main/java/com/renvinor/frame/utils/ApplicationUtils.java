package com.renvinor.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApplicationUtils {
	/**
	 * Opens the installed app of that package, or its store page when it is not installed.
	 */
	public static void moAppKhac(Context context, String packageName) {
		Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (i == null)
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}

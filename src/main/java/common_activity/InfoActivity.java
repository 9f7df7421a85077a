package common_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class InfoActivity {
	/**
	 * The store page of that package: the store app's, or the web page where no store app exists.
	 */
	public static void vaoStoreRateApp(Activity activity, String packageName) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}

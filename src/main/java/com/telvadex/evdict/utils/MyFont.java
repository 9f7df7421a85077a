/*
 * Applies typefaces from the app's font assets to text views. A static map caches each Typeface by
 * asset path, so later calls reuse the loaded font instead of reading the file again. The three
 * public methods only choose the path.
 */
package com.telvadex.evdict.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The app's fonts from assets/fonts, each loaded once.
 */
public class MyFont {
	static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	static void setFont(Context context, TextView tv, String asset) {
		// A null context or view leaves everything unchanged and caches nothing.
		if (context == null || tv == null)
			return;
		Typeface tf = cache.get(asset);
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), asset);
			cache.put(asset, tf);
		}
		tv.setTypeface(tf);
	}

	public static void changeFontUTMAVO(Context context, TextView tv) {
		setFont(context, tv, "fonts/utm-avo.ttf");
	}

	public static void changeFontUTMAVOBold(Context context, TextView tv) {
		setFont(context, tv, "fonts/utm-avo-bold.ttf");
	}

	public static void changeFontTahomaBold(Context context, TextView tv) {
		setFont(context, tv, "fonts/tahoma-bold.ttf");
	}
}

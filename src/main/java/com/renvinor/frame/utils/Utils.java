/*
 * Hides the on-screen keyboard for an activity.
 */
package com.renvinor.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
	public static void hideSoftKeyboard(Activity activity) {
		View v = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (v != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}

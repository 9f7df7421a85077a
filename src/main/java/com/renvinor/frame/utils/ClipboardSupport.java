/*
 * Reads the first item of the primary clipboard clip as text.
 */
package com.renvinor.frame.utils;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardSupport {
	/**
	 * The clipboard's text, or "" when it holds none.
	 */
	public static String paste(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A missing service, no clip or an empty clip all give the empty string rather than null.
		if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0)
			return "";
		// coerceToText turns a non-text item, such as a URI, into text.
		CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
		return text == null ? "" : text.toString();
	}
}

/*
 * Gives the device's model name, prefixed by its manufacturer unless the model already starts with
 * it.
 */
package com.renvinor.frame.utils;

import android.os.Build;

public class DeviceSupport {
	public static String getDeviceName() {
		if (Build.MODEL.startsWith(Build.MANUFACTURER))
			return Build.MODEL;
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}

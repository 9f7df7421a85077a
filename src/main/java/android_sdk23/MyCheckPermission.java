/*
 * Reports whether the app currently holds the write-external-storage runtime permission, by
 * comparing the support library's check result with the granted value.
 */
package android_sdk23;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class MyCheckPermission {
	public static boolean isWriteExternalStorageEnable(Context context) {
		return ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}

package common_utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DecodeIcon {
	/**
	 * The image, scaled down by powers of two while it is still at least twice reqWidth by
	 * reqHeight.
	 */
	public static Bitmap decodeScaleBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, o);
		int sample = 1;
		while (o.outWidth / (sample * 2) >= reqWidth && o.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, o);
	}
}

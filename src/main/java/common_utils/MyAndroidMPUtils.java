/*
 * Releases a media player and does nothing for null.
 */
package common_utils;

import android.media.MediaPlayer;

public class MyAndroidMPUtils {
	public static void releaseMediaPlayer(MediaPlayer mp) {
		if (mp != null)
			mp.release();
	}
}

package common_utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class MyEffect {
	/**
	 * A short fade that shows the tap.
	 */
	public static void playClickedEffect(View v) {
		AlphaAnimation a = new AlphaAnimation(0.4f, 1f);
		a.setDuration(150);
		v.startAnimation(a);
	}
}

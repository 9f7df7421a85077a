package com.telvadex.evdict.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host for the start command: launches the app as Android's launcher would, then does
 * the steps of the system property "steps", separated by ';':
 * tap:TEXT-OR-ID, type:[ID=]TEXT, tab:INDEX, back, stroke:ID:x1,y1,x2,y2..., restart, shot:NAME.
 * restart ends the app as Android does when it reclaims a process in the background, and starts it
 * anew.
 * After each step it prints what the screen shows; at the end it writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver();
		app.launch();
		app.print("start");
		String steps = System.getProperty("steps", "").trim();
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			String[] s = step.trim().split(":", 2);
			String arg = s.length > 1 ? s[1] : "";
			if (s[0].equals("tap"))
				app.tap(arg);
			else if (s[0].equals("type"))
				app.type(arg);
			else if (s[0].equals("tab"))
				app.tab(Integer.parseInt(arg));
			else if (s[0].equals("back"))
				app.back();
			else if (s[0].equals("stroke")) {
				String[] p = arg.split(":");
				String[] n = p[1].split(",");
				int[] xy = new int[n.length];
				for (int i = 0; i < n.length; i++)
					xy[i] = Integer.parseInt(n[i].trim());
				app.stroke(p[0], xy);
			} else if (s[0].equals("restart")) {
				app.restart();
			} else if (s[0].equals("shot")) {
				app.png("target/" + arg + ".png");
			} else
				throw new IllegalArgumentException("unknown step " + step);
			app.print(step.trim());
		}
		app.png("target/screen.png");
	}
}

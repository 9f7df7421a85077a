/*
 * Drives the More tab's rows, the share popup and a pushed screen's toolbar popup through
 * AppDriver, and checks the intent the app sends outside itself after each tap. started() reads
 * the tail of app.outsideIntents, so each check has to follow the tap that sent its intent.
 */
package com.telvadex.evdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MoreActionsTest extends AppTest {

	/**
	 * The last intent the app started toward another app; it throws if none has been recorded yet.
	 */
	Intent started() {
		List<Intent> out = app.outsideIntents;
		return out.get(out.size() - 1);
	}

	@Test
	public void moreRowsAndTheSharePopupStartTheIntentsTheyName() {
		HomeActivityLifeCycle home = home();
		app.tab(4);
		app.tap("Email support");
		// The mail intent itself is carried in EXTRA_INTENT of the intent that was started.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		app.tap("Rate this app");
		assertEquals("market://details?id=com.telvadex.evdict_lite", started().getDataString());
		String[][] links = { { "EV Dictionary, full version", "com.telvadex.evdict" }, { "English tests", "com.telvadex.englishtest" },
				{ "English with pictures", "telvadex.hoctienganhbanghinh" } };
		for (String[] l : links) {
			app.tap(l[0]);
			assertEquals("market://details?id=" + l[1], started().getDataString());
		}
		app.tap("share");
		app.tap("Email");
		assertEquals("image/png", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// The popup is opened again before each site, since choosing an entry is expected to leave
		// it.
		for (String site : Arrays.asList("Facebook", "Twitter")) {
			app.tap("share");
			app.tap(site);
			assertTrue(started().getDataString().startsWith(site.equals("Facebook") ? "https://www.facebook.com/sharer"
					: "https://twitter.com/intent/tweet"));
		}
		// the toolbar's right button on a pushed screen opens the share and rating popup
		app.tap("Word of the day");
		app.tap("iv_right");
		View popup = home.findViewById(R.id.fl_popup);
		assertEquals(View.VISIBLE, popup.getVisibility());
		app.tap("btn_rate");
		assertEquals("market://details?id=com.telvadex.evdict_lite", started().getDataString());
		// Choosing a button in the popup also hides it.
		assertEquals(View.GONE, popup.getVisibility());
		app.tap("iv_right");
		app.tap("apple");
		assertEquals(View.GONE, popup.getVisibility());
	}
}

/*
 * Covers the first launch and home-screen navigation: tooltip pages, one-time database setup, and
 * five tabs with the dictionary preset to "a". It also checks the per-tab screen stacks in
 * MyGlobal.userSetting, which survive a restart, and back pressed twice on a root to exit. Two
 * tests rely on the stubs: setLoadedForTest makes InterstitialAd.isLoaded true and show() report a
 * close at once, and the stub Tracker logs each hit under "Analytics".
 */
package com.telvadex.evdict.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import com.MyAdmobController;
import com.enum_definition.GlobalResources;
import com.google.android.gms.ads.InterstitialAd;
import com.telvadex.evdict.AppTest;
import com.velnobex.MyGlobal;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class StartTest extends AppTest {

	@Test
	public void firstStartShowsTooltipThenSetsUpTheDictionaryAndFiveTabs() {
		app.launch();
		// A first start shows TooltipActivity before the home screen.
		assertTrue(app.top() instanceof TooltipActivity);
		app.tap("Close");
		HomeActivityLifeCycle home = app.home();
		// Setup copies the Vietnamese-English database file to local storage and leaves a ws table
		// in both databases.
		assertTrue(new File(GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH, "viet_anh.sqlite").length() > 0);
		assertEquals(1, home.dbForeignSupport.rawQuery("SELECT * FROM sqlite_master WHERE name = 'ws'").size());
		assertEquals(1, home.dbVietnamSupport.rawQuery("SELECT * FROM sqlite_master WHERE name = 'ws'").size());
		// one-time fix: diet's definition is the one of diet.txt
		assertTrue(home.dbForeignSupport.rawQuery("SELECT * FROM anh_viet WHERE word = 'diet'").get(0).get("content")
				.contains("chế độ ăn uống"));
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		assertEquals(5, tabs.getTabWidget().getTabCount());
		// the dictionary tab on top, searched for "a"
		DictionaryTab tab = (DictionaryTab) home.getTopFragment();
		assertEquals("a", tab.etSearch.getText().toString());
		// The preset search for "a" fills the adapter with 30 rows.
		assertEquals(30, tab.adapter.getCount());
		assertEquals(Arrays.asList("a", "able", "about"), words(tab.adapter).subList(0, 3));
	}

	@Test
	public void tooltipPagesThroughThreeHelpImagesAndFinishLeaves() {
		app.launch();
		app.tap("Next");
		assertEquals(Arrays.asList("Close", "Next"), app.texts());
		app.tap("Next");
		assertEquals(Arrays.asList("Close", "Finish"), app.texts());
		// iCurTrang counts pages from 0, so the third page is 2, where Next turns into Finish.
		assertEquals(2, ((TooltipActivity) app.top()).iCurTrang);
		app.tap("Finish");
		assertTrue(app.top() instanceof HomeActivityLifeCycle);
	}

	@Test
	public void tabsKeepTheirHistoryAndBackTwiceOnARootExits() {
		HomeActivityLifeCycle home = home();
		app.tab(4);
		app.tap("Word of the day");
		// Each tab's stack is stored under its tab tag with the root first, so tag 5 holds root 5
		// followed by screen 6.
		assertEquals(Arrays.asList(5, 6), MyGlobal.userSetting.historyTabStacks.get(5));
		// a new start restores the last tab with its screens, and shows no tooltip
		home = app.restart();
		assertTrue(app.top() instanceof HomeActivityLifeCycle);
		assertEquals("5", ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(app.texts().contains("Word of the day"));
		assertFalse(app.texts().contains("Hangman"));
		// The first back pops screen 6, a back on the root only shows a toast, and a third back
		// finishes the activity.
		app.back();
		assertEquals(Arrays.asList(5), MyGlobal.userSetting.historyTabStacks.get(5));
		assertTrue(app.texts().contains("Hangman"));
		app.back();
		assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		app.back();
		assertTrue(home.isFinishing() || home.isDestroyed());
	}

	@Test
	public void aLoadedInterstitialDefersThePushUntilItClosesThenRestsFiveMinutes() {
		HomeActivityLifeCycle home = home();
		app.tab(4);
		// Makes the stub report a loaded ad; the finally block clears this static flag so other
		// tests see no ad.
		InterstitialAd.setLoadedForTest(true);
		try {
			app.tap("Hangman");
			// With an ad loaded, tapping Hangman does not push screen 13 yet.
			assertEquals(Arrays.asList(5), MyGlobal.userSetting.historyTabStacks.get(5));
			// the ad's screen closes and the app comes back
			home.onResume();
			assertEquals(Arrays.asList(5, 13), MyGlobal.userSetting.historyTabStacks.get(5));
			app.back();
			// A push made right after the ad goes through at once, with flagQC back at 0.
			app.tap("Phrases");
			assertEquals(Arrays.asList(5, 14), MyGlobal.userSetting.historyTabStacks.get(5));
			assertEquals(0, MyAdmobController.flagQC);
		} finally {
			InterstitialAd.setLoadedForTest(false);
		}
	}

	@Test
	public void aScreenPushSendsItsAnalyticsScreenHit() {
		home();
		app.tab(4);
		app.tap("Hangman");
		// The stub Tracker logs each hit as a sorted map, with the screen name as &cd and &t set
		// to screenview.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
				.anyMatch(l -> l.msg.contains("&cd=Android_Hangman Game") && l.msg.contains("&t=screenview")));
	}
}

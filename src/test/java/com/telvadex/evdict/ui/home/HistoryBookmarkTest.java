/*
 * Checks the History_BookmarkTab lists through the UI. Looked-up words appear under their search
 * language, newest first, and the chosen language tab survives a restart. Clearing one language
 * leaves the other intact, and starred words appear in favourites until they are unstarred. The
 * lookUp helper searches on tab 0, opens a row, optionally stars it and goes back.
 */
package com.telvadex.evdict.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvadex.evdict.AppTest;
import com.velnobex.MyGlobal;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class HistoryBookmarkTest extends AppTest {

	History_BookmarkTab list() {
		return (History_BookmarkTab) app.home().getTopFragment();
	}

	void lookUp(String typed, String row, boolean star) {
		app.tab(0);
		app.type(typed);
		app.tap(row);
		if (star)
			app.tap("cb_favorite");
		app.back();
	}

	@Test
	public void recentWordsStandUnderTheirLanguageNewestFirstAndClearOneLanguage() {
		home();
		lookUp("app", "apple", false);
		lookUp("ban", "bank", false);
		app.tap("EN → VI");
		lookUp("an", "bình an", false);
		// Tab 1 is the recent list, which shows English lookups first.
		app.tab(1);
		assertEquals(Arrays.asList("bank", "apple"), words(list().adapter));
		app.tap("Tiếng Việt");
		assertEquals(Arrays.asList("bình an"), words(list().adapter));
		// the chosen language tab is kept across a new start
		app.restart();
		assertFalse(list().isTabForeign);
		app.tap("English");
		app.tap("Clear");
		app.tap("OK");
		assertTrue(app.texts().contains("No data"));
		app.tap("Tiếng Việt");
		assertEquals(Arrays.asList("bình an"), words(list().adapter));
		app.tap("bình an");
		// Opening a Vietnamese word from the list pushes screen 2 onto the stack kept under key 18
		// and stores the word as the current lookup.
		assertEquals(Arrays.asList(18, 2), MyGlobal.userSetting.historyTabStacks.get(18));
		assertEquals("bình an", MyGlobal.userSetting.lookupState.word.get("word"));
	}

	@Test
	public void starredWordsStandInFavouritesAndUnstarringDropsOne() {
		home();
		lookUp("app", "apple", true);
		lookUp("cat", "cat", true);
		// Tab 2 lists the starred words, the most recently starred first.
		app.tab(2);
		assertEquals(Arrays.asList("cat", "apple"), words(list().adapter));
		app.tap("apple");
		app.tap("cb_favorite");
		app.back();
		// Unstarring from the opened word and going back leaves only the other starred word.
		assertEquals(Collections.singletonList("cat"), words(list().adapter));
	}
}

/*
 * Adds, finds, edits and clears the user's own words through the My words screens, and checks
 * DbController's existence and count queries. add() walks the whole form from the More tab each
 * time; dictionary() types into the search tab and returns its list's adapter; myWords() reads the
 * list of the fragment tagged "9", so that screen must have been opened before it is called.
 */
package com.telvadex.evdict.logic_mywords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvinor.frame.database.BaseObject;
import com.telvadex.evdict.AppTest;
import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class MyWordsTest extends AppTest {

	void add(String word, String kind, String meaning, boolean english) {
		app.tab(4);
		app.tap("My words");
		app.tap("Add a word");
		// The "id=text" form types into the field with that id.
		app.type("et_word=" + word);
		app.type("et_kind=" + kind);
		app.type("et_meaning=" + meaning);
		// The language button decides which dictionary side the word joins, English or Vietnamese.
		app.tap(english ? "English" : "Tiếng Việt");
		app.tap("Save");
	}

	BaseLvAdapter dictionary(String typed) {
		app.tab(0);
		app.type(typed);
		return (BaseLvAdapter) ((android.widget.ListView) app.home().findViewById(R.id.lv)).getAdapter();
	}

	BaseLvAdapter myWords() {
		return (BaseLvAdapter) ((android.widget.ListView) app.home().getSupportFragmentManager().findFragmentByTag("9")
				.getView().findViewById(R.id.lv)).getAdapter();
	}

	@Test
	public void ownWordsAreAddedListedFoundEditedRefusedWhenKnownAndClearedPerLanguage() {
		HomeActivityLifeCycle home = home();
		add("zebra crossing", "n", "vạch qua đường", true);
		add("xe đạp", "n", "bicycle", false);
		add("apple", "n", "táo", true);
		// "apple" is already in the English dictionary, so the third word is refused with a toast
		// and the form stays open, which the next back leaves.
		assertEquals(home.getString(R.string.word_exists), ShadowToast.getTextOfLatestToast());
		app.back();
		// A search for "zebra" lists the dictionary's own "zebra" first, then the added phrase.
		assertEquals(Arrays.asList("zebra", "zebra crossing"), words(dictionary("zebra")));
		BaseLvAdapter found = dictionary("zebra crossing");
		assertEquals("zebra crossing", found.getItem(0).get("word"));
		// The short description is the kind in parentheses followed by the meaning.
		assertEquals("(n) vạch qua đường", found.getItem(0).get("thumb_description"));
		app.tab(4);
		app.tap("My words");
		app.tap("Manage my words");
		// The manage list starts on English words only; the Vietnamese one appears after switching
		// language below.
		assertEquals(Collections.singletonList("zebra crossing"), words(myWords()));
		app.tap("zebra crossing");
		app.type("et_meaning=lối qua đường");
		app.tap("Save");
		assertEquals("(n) lối qua đường", dictionary("zebra crossing").getItem(0).get("thumb_description"));
		// back on the list of screen 9, which saving returned to
		app.tab(4);
		// Clear, confirmed with OK, empties only the language currently shown, as the Vietnamese
		// word that still lists afterwards shows.
		app.tap("Clear");
		app.tap("OK");
		assertTrue(app.texts().contains("No data"));
		app.tap("Tiếng Việt");
		assertEquals(Collections.singletonList("xe đạp"), words(myWords()));
	}

	@Test
	public void checkExistsWordLooksInTheDictionaryAndTheOwnWordsOfThatLanguage() {
		HomeActivityLifeCycle home = home();
		BaseObject mine = new BaseObject();
		mine.set("word", "zebra crossing");
		// lang true marks the word as English.
		mine.set("lang", true);
		DbController.addMyWord(home, mine);
		// Existence is checked per language: "apple" is found only among English words and "an
		// toàn" among Vietnamese ones.
		assertTrue(DbController.checkExistsWord(home, "apple", true));
		assertFalse(DbController.checkExistsWord(home, "apple", false));
		assertTrue(DbController.checkExistsWord(home, "an toàn", false));
		assertTrue(DbController.checkExistsWord(home, "zebra crossing", true));
		assertFalse(DbController.checkExistsWord(home, "zebra crossing", false));
	}

	@Test
	public void ownWordsAreCountedPerLanguage() {
		HomeActivityLifeCycle home = home();
		for (String w : new String[] { "en1", "en2", "vi1" }) {
			BaseObject b = new BaseObject();
			b.set("word", w);
			b.set("lang", w.startsWith("en"));
			DbController.addMyWord(home, b);
		}
		assertEquals(2, DbController.getTotalMyWordEn(home, true));
		assertEquals(1, DbController.getTotalMyWordEn(home, false));
	}
}

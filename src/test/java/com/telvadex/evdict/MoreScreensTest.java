/*
 * Walks the More tab's phrase, flash card, grammar and irregular verb screens through the UI, and
 * checks DbController's favourite counts and orders directly. Every test starts from home(), a
 * fresh install with its tooltip closed. star() marks favourites straight through DbController,
 * while the flash card test marks them by tapping the word screen's checkbox.
 */
package com.telvadex.evdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvinor.frame.database.BaseObject;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyPdfViewerActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class MoreScreensTest extends AppTest {

	/**
	 * Toggles the favourite flag of the first search hit for each word, in English when en is true
	 * and in Vietnamese otherwise; passing a word twice would unmark it.
	 */
	void star(HomeActivityLifeCycle home, boolean en, String... words) {
		for (String w : words) {
			BaseObject b = DbController.search(home, en, w).get(0);
			DbController.toggleFavorite(home, b);
		}
	}

	@Test
	public void aPhraseTopicListsItsPhrasesAndOneIsSpoken() {
		home();
		app.tab(4);
		app.tap("Phrases");
		app.tap("At the restaurant");
		assertTrue(app.texts().containsAll(Arrays.asList("A table for two, please.", "Làm ơn tính tiền.")));
		app.tap("The bill, please.");
		// Tapping a phrase asks the server's /translate_tts for speech, with the phrase
		// form-encoded: spaces become + and the comma %2C.
		assertTrue(requested("/translate_tts", "q=The+bill%2C+please."));
	}

	@Test
	public void flashCardsOfASetTurnAndMoveAndTheRecentTabPlaysItsList() {
		home();
		// Each word is looked up, marked from its word screen, and left with back, so all three
		// also enter the recent list.
		for (String w : new String[] { "cat", "apple", "bank" }) {
			app.type(w);
			app.tap(w);
			app.tap("cb_favorite");
			app.back();
		}
		app.tab(4);
		app.tap("Flash cards");
		app.tap("Alphabetical");
		// The row's label carries the number of favourites, here 3.
		app.tap("Favourites (3)");
		// In alphabetical order "apple" comes first, shown as card 1 of 3.
		assertTrue(app.texts().containsAll(Arrays.asList("Favourites", "apple", "1 / 3")));
		app.tap("apple");
		assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("danh từ") && t.contains("quả táo")));
		app.tap("Next");
		assertTrue(app.texts().containsAll(Arrays.asList("bank", "2 / 3")));
		// From card 2, one Previous goes to card 1 and the next wraps around to the last card, 3,
		// which is "cat".
		app.tap("Previous");
		app.tap("Previous");
		assertTrue(app.texts().containsAll(Arrays.asList("cat", "3 / 3")));
		app.tab(0);
		app.type("dog");
		app.tap("dog");
		app.tab(1);
		// The recent list now holds four English words, cat, apple and bank from the marking loop
		// plus dog, with dog as card 1.
		app.tap("iv_flash_card");
		// the recent English words, newest first
		assertTrue(app.texts().containsAll(Arrays.asList("Recent", "dog", "1 / 4")));
	}

	@Test
	public void grammarTitlesOpenThePdfAtTheirPageAndIrregularVerbsList() {
		home();
		app.tab(4);
		app.tap("Irregular verbs");
		assertTrue(app.texts().containsAll(Arrays.asList("begin – began – begun", "bắt đầu")));
		app.back();
		app.tap("English grammar");
		app.tap("Past simple");
		assertTrue(app.top() instanceof MyPdfViewerActivity);
		Intent i = app.top().getIntent();
		assertEquals("grammar.pdf", i.getStringExtra("pdf_file"));
		assertEquals(1, i.getIntExtra("page", -1));
		// copied for the renderer, which Robolectric cannot run
		assertEquals(new File("src/main/assets/grammar.pdf").length(), new File(app.top().getCacheDir(), "grammar.pdf").length());
	}

	@Test
	public void listsPerLanguageAreCountedAndSortedAlphabeticallyOrAsAdded() {
		HomeActivityLifeCycle home = home();
		star(home, true, "cat", "apple");
		// The Vietnamese words are marked in this order, which is the order added that the
		// unsorted query returns.
		star(home, false, "xin chào", "an toàn", "bình an");
		assertEquals(2, DbController.getTotalFavouriteEn(home, true));
		assertEquals(3, DbController.getTotalFavouriteEn(home, false));
		// The third argument true sorts alphabetically and false keeps the order the words were
		// marked, so "cat" comes before "apple".
		assertEquals(Arrays.asList("apple", "cat"), words(DbController.getFavoriteEnOr(home, true, true)));
		assertEquals(Arrays.asList("cat", "apple"), words(DbController.getFavoriteEnOr(home, true, false)));
		assertEquals(Arrays.asList("an toàn", "bình an", "xin chào"), words(DbController.getFavoriteEnOr(home, false, true)));
		assertEquals(Arrays.asList("xin chào", "an toàn", "bình an"), words(DbController.getFavoriteEnOr(home, false, false)));
		// getFavoriteEnAl gives only the English favourites, in alphabetical order.
		assertEquals(Arrays.asList("apple", "cat"), words(DbController.getFavoriteEnAl(home)));
	}
}

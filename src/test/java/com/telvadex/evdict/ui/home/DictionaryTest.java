/*
 * Exercises dictionary lookup through the DictionaryTab screen and DbController directly. It
 * covers results in both search directions and the decoding of compressed rows into short
 * descriptions. It also covers the word screen with its star, recent list and speech, Vietnamese
 * ranking with its alphabetical fallback, and the user's own words placed ahead of built-in ones.
 */
package com.telvadex.evdict.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.renvinor.frame.database.BaseObject;
import com.telvadex.evdict.AppTest;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict_lite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

public class DictionaryTest extends AppTest {

	/**
	 * Casts whatever fragment is on top, so it is valid only while the dictionary tab is showing.
	 */
	DictionaryTab tab() {
		return (DictionaryTab) app.home().getTopFragment();
	}

	@Test
	public void looksUpBothWaysWithCompressedRowsDecoded() {
		home();
		app.type("app");
		// Only the first three results are checked, and they are not limited to words starting
		// with the typed text: "bank" and "book" follow "apple".
		assertEquals(Arrays.asList("apple", "bank", "book"), words(tab().adapter).subList(0, 3));
		// apple's row is compressed (its id is in ids_anh_viet.txt)
		assertTrue(tab().adapter.getItem(0).get("thumb_description").startsWith("danh từ quả táo"));
		// Switches the search direction, after which the same adapter lists Vietnamese words
		// containing "an", even mid-word as in "thời gian".
		app.tap("EN → VI");
		app.type("an");
		assertEquals(Arrays.asList("an", "an ninh", "an toàn", "bình an", "thời gian"), words(tab().adapter));
		// An empty query leaves the adapter empty rather than listing everything.
		app.type("");
		assertEquals(0, tab().adapter.getCount());
	}

	@Test
	public void wordScreenShowsTheDefinitionKeepsRecentTogglesTheStarAndSpeaks() {
		HomeActivityLifeCycle home = home();
		app.type("app");
		app.tap("apple");
		// Finds the word screen under fragment tag "2"; its WebView's last loaded data must hold
		// the definition.
		GiaiNghiaTuFm word = (GiaiNghiaTuFm) home.getSupportFragmentManager().findFragmentByTag("2");
		assertTrue(shadowOf((WebView) word.getView().findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data
				.contains("quả táo"));
		assertEquals("apple", DbController.getRecent(home).get(0).get("word"));
		app.tap("cb_favorite");
		// The favourites check uses id "4" for apple, and tapping the star again must remove it.
		assertTrue(DbController.check_IsFavorite(home, "4"));
		assertTrue(word.cbFavorite.isChecked());
		app.tap("cb_favorite");
		assertFalse(DbController.check_IsFavorite(home, "4"));
		// the TTS engine answers request 4 with its data present
		Intent check = app.outsideIntents.stream().filter(i -> TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(i.getAction()))
				.findFirst().get();
		shadowOf(home).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		app.tap("Speak");
		assertEquals("apple", shadowOf(home.txts).getLastSpokenText());
	}

	@Test
	public void vietnameseSearchRanksWholeWordsFirstAndFallsBackToAlphabeticalRows() {
		HomeActivityLifeCycle home = home();
		assertEquals(Arrays.asList("an", "an ninh", "an toàn", "bình an", "thời gian"), words(DbController.search(home, false, "an")));
		// no row holds "binh" as typed: the rows from word_s "binh" on come back in Vietnamese order, without lang
		BaseObject first = DbController.search(home, false, "binh").get(0);
		assertEquals("bình an", first.get("word"));
		assertNull(first.get("lang"));
	}

	@Test
	public void searchDecodesCompressedAndPlainRowsAndPutsAnExactOwnWordFirst() {
		HomeActivityLifeCycle home = home();
		// Adds "zebra crossing" before "zebra", yet the exact own word is still expected first.
		for (String w : new String[] { "zebra crossing", "zebra" }) {
			BaseObject b = new BaseObject();
			b.set("word", w);
			b.set("kind", "n");
			b.set("content", "ngựa vằn của tôi");
			b.set("lang", true);
			DbController.addMyWord(home, b);
		}
		app.type("cold");
		// cold (id 8) is compressed, diet (id 9) plain and corrected at first setup
		assertTrue(tab().adapter.getItem(0).get("thumb_description").startsWith("tính từ lạnh"));
		assertTrue(tab().adapter.getItem(1).get("thumb_description").contains("chế độ ăn uống"));
		app.type("zebra");
		// Two "zebra" rows come first: the user's own, flagged is_myword and described as "(kind)
		// content", then the built-in one.
		assertEquals(Arrays.asList("zebra", "zebra", "zebra crossing"), words(tab().adapter));
		assertEquals("(n) ngựa vằn của tôi", tab().adapter.getItem(0).get("thumb_description"));
		assertTrue(tab().adapter.getItem(0).getBool("is_myword"));
		assertFalse(tab().adapter.getItem(1).getBool("is_myword"));
	}
}

/*
 * Opens the vocabulary and pronunciation games from the More tab and plays a round of each through
 * the UI. The game fragment's own fields, answer and btnAnswers, tell the test which button is
 * right, so it never needs to know the question's content in advance.
 */
package com.telvadex.evdict.logic_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import com.telvadex.evdict.AppTest;
import com.telvadex.evdict_lite.R;

import org.junit.Test;

public class GamesTest extends AppTest {

	/**
	 * Each game's fragment is found by its tag: "8" for the vocabulary game and "7" for the
	 * pronunciation game.
	 */
	GameTabFm open(String game, String tag) {
		home();
		app.tab(4);
		app.tap(game);
		return (GameTabFm) app.home().getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Compares tags by reference, so a button counts as right only when its tag is the very object
	 * held in answer; it gives null if every button matches.
	 */
	Button wrongButton(GameTabFm g) {
		for (Button b : g.btnAnswers)
			if (b.getTag() != g.answer)
				return b;
		return null;
	}

	@Test
	public void vocabularyGameAsksADescriptionAndScoresRightAndWrong() {
		GameTabFm g = open("Vocabulary game", "8");
		assertTrue(shadowOf((WebView) g.getView().findViewById(R.id.wv_question)).getLastLoadDataWithBaseURL().data
				.contains(g.answer.get("content")));
		app.tap(g.answer.get("word"));
		assertTrue(app.texts().contains("Right!"));
		app.tap(wrongButton(g).getText().toString());
		// One right and one wrong answer give one point out of two questions.
		assertTrue(app.texts().contains("Score: 1 / 2"));
	}

	@Test
	public void pronunciationGameSpeaksTheAnswerScoresAndNeedsFifteenFavourites() {
		GameTabFm g = open("Pronunciation game", "7");
		String word = g.answer.get("word");
		// Opening the game fetches speech for the answer word from the server.
		assertTrue(requested("/translate_tts", "q=" + word));
		app.tap(word);
		assertTrue(app.texts().contains("Score: 1 / 1"));
		// A fresh install has no favourites, so choosing them as the source shows the not-enough
		// message instead of a round.
		app.tap("Favourites");
		assertTrue(app.texts().contains(app.top().getString(R.string.word_data_in_favorites_is_not_enough_to_load_game)));
	}
}

/*
 * Drives the Hangman screen through the shared AppTest app helper. It plays a right guess, a wrong
 * guess and a win, then draws a new word and loses it by guessing every letter missing from that
 * word.
 */
package com.telvadex.evdict.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telvadex.evdict.AppTest;

import org.junit.Test;

public class HangmanTest extends AppTest {

	/**
	 * Types one letter into et_letter and presses Guess, so each call counts as one guess.
	 */
	void guess(char c) {
		app.type("et_letter=" + c);
		app.tap("Guess");
	}

	@Test
	public void guessesRevealOrCountUntilWonOrLostAndResetGivesANewWord() {
		home();
		app.tab(4);
		app.tap("Hangman");
		HangmanGameFm h = (HangmanGameFm) app.home().getSupportFragmentManager().findFragmentByTag("13");
		String word = h.word;
		char in = word.charAt(0);
		guess(in);
		// Every letter other than the guessed first letter shows as a dash, so for "apple" a guess
		// of 'a' expects "a----".
		assertEquals(word.replaceAll("[^" + in + "]", "-"), h.tvWord.getText().toString());
		char out = 'a';
		// Steps up from 'a' to the first letter not in the word, which gives a sure miss.
		while (word.indexOf(out) >= 0)
			out++;
		guess(out);
		assertTrue(app.texts().contains("Wrong guesses: 1 of 7"));
		for (char c : word.toCharArray())
			guess(c);
		assertTrue(app.texts().contains("You win!"));
		int tries = 0;
		do {
			app.tap("New word");
		} while (h.word.equals(word) && ++tries < 20);
		assertNotEquals(word, h.word);
		assertTrue(h.tvWord.getText().toString().matches("-+"));
		for (char c = 'a'; c <= 'z'; c++)
			if (h.word.indexOf(c) < 0)
				guess(c);
		assertTrue(app.texts().contains("You lose: the word was " + h.word));
	}
}

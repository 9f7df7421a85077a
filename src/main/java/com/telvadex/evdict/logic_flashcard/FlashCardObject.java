package com.telvadex.evdict.logic_flashcard;

/**
 * One card: the word in front, its meaning (HTML) behind.
 */
public class FlashCardObject {
	public String word;
	public String meaning;
	public boolean isForeign;

	public FlashCardObject(String word, String meaning, boolean isForeign) {
		this.word = word;
		this.meaning = meaning;
		this.isForeign = isForeign;
	}
}

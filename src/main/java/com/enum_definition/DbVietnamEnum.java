/*
 * Names the VI-EN database's five tables and their columns in the form BaseDb expects. Order
 * matters, because BaseDb finds a table by its index in tables and writes the columns at that
 * index in keys.
 */
package com.enum_definition;

/**
 * viet_anh.sqlite: the VI-EN dictionary and the user's lists. keys[i] are the columns of
 * tables[i].
 */
public class DbVietnamEnum {
	public static String pathDbName;

	public static final String VIET_ANH = "viet_anh";
	public static final String FAVORITE = "favorite";
	public static final String RECENT = "recent";
	public static final String MYWORD = "my_words";
	public static final String WORDOFDAY = "word_of_day";

	public static final String[] tables = { VIET_ANH, FAVORITE, RECENT, MYWORD, WORDOFDAY };
	/**
	 * Only the three user lists carry lang; word_of_day has date and no word_s.
	 */
	public static final String[][] keys = {
			{ "id", "word", "word_s", "content" },
			{ "id", "word", "word_s", "content", "lang" },
			{ "id", "word", "word_s", "content", "lang" },
			{ "id", "word", "word_s", "content", "lang", "kind" },
			{ "id", "word", "content", "date" } };
}

/*
 * Column names of the my_words table, matching its entry in DbVietnamEnum.
 */
package com.enum_definition;

/**
 * Columns of my_words.
 */
public interface MyWordEnum {
	String ID = "id";
	String WORD = "word";
	String LANG = "lang";
	String KIND = "kind";
	String CONTENT = "content";
}

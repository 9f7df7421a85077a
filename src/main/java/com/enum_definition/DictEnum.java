package com.enum_definition;

/**
 * Column names of a dictionary row, and the keys code adds to it.
 */
public interface DictEnum {
	String ID = "id";
	String WORD = "word";
	String WORD_S = "word_s";
	String DESCRIPTION = "content";
	String LANG = "lang";
	String THUMB_DESCRIPTION = "thumb_description";
}

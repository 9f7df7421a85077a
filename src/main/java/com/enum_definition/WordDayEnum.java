package com.enum_definition;

/**
 * Columns of word_of_day; date holds an NgayDuongLich date code.
 */
public interface WordDayEnum {
	String WORD = "word";
	String DATE = "date";
}

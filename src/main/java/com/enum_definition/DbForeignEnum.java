/*
 * Names the EN-VI dictionary's single table and its columns, laid out as the tables and keys
 * arrays that BaseDb takes.
 */
package com.enum_definition;

/**
 * anh_viet_new.sqlite: the EN-VI dictionary.
 */
public class DbForeignEnum {
	public static String pathDbName;

	public static final String ANH_VIET = "anh_viet";

	public static final String[] tables = { ANH_VIET };
	public static final String[][] keys = { { "id", "word", "word_s", "content" } };
}

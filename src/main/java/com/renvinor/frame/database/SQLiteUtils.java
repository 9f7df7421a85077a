package com.renvinor.frame.database;

public class SQLiteUtils {
	/**
	 * Doubles single quotes so the text stays inside an SQL literal.
	 */
	public static String formatInputSQL(String input) {
		return input.replace("'", "''");
	}
}

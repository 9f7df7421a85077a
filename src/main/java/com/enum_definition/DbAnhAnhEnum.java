package com.enum_definition;

/**
 * The EN-EN dictionary's file; this edition ships none.
 */
public class DbAnhAnhEnum {
	public static final String DB_NAME = "anh_anh.sqlite";
	public static String pathDbName;
}

/*
 * Builds random lowercase strings from one shared Random.
 */
package com.renvinor.frame.utils;

import java.util.Random;

public class VariablesSupport {
	static Random random = new Random();

	/**
	 * length random letters a to z.
	 */
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder();
		// A length of zero or less gives an empty string.
		for (int i = 0; i < length; i++)
			sb.append((char) ('a' + random.nextInt(26)));
		return sb.toString();
	}
}

package com.renvinor.frame.database;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * One row, or any set of named values: a column's text, a BLOB's bytes, or a flag set in code.
 */
public class BaseObject {
	public LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public String get(String key) {
		Object v = values.get(key);
		if (v == null)
			return null;
		if (v instanceof byte[])
			return new String((byte[]) v, StandardCharsets.UTF_8);
		return String.valueOf(v);
	}

	public byte[] getBytes(String key) {
		Object v = values.get(key);
		if (v == null || v instanceof byte[])
			return (byte[]) v;
		return String.valueOf(v).getBytes(StandardCharsets.UTF_8);
	}

	public int getInt(String key) {
		return Integer.parseInt(get(key));
	}

	/**
	 * A flag set in code, or the text 'true' of a lang column. Missing is false.
	 */
	public boolean getBool(String key) {
		return Boolean.parseBoolean(get(key));
	}

	/**
	 * Drops the is_myword marker that search results carry, before the row is stored.
	 */
	public void removeMyWord() {
		values.remove("is_myword");
	}
}

package com.telvadex.evdict.logic_vechu;

/**
 * One point of a stroke: where, and when in ms since the stroke began.
 */
public class PointOj {
	public static final String X = "x";
	public static final String Y = "y";
	public static final String TIME = "time";

	int x, y;
	long time;

	public PointOj(int x, int y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public Object get(String key) {
		return X.equals(key) ? Integer.valueOf(x) : Y.equals(key) ? Integer.valueOf(y) : Long.valueOf(time);
	}
}

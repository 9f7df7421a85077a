/*
 * Carries the string and boolean arguments for a task. The two shorter constructors wrap zero or
 * one string into an array, so getStringParams is never null when they are used.
 */
package com.renvinor.frame.asynctask;

/**
 * Strings and flags handed to a task's doInBackground.
 */
public class TaskParams {
	private String[] stringParams;
	private boolean[] booleanParams;

	public TaskParams(boolean... booleanParams) {
		this(new String[0], booleanParams);
	}

	public TaskParams(String stringParam, boolean... booleanParams) {
		this(new String[] { stringParam }, booleanParams);
	}

	/**
	 * Both arrays are stored as given, so a caller's later changes to them show through.
	 */
	public TaskParams(String[] stringParams, boolean[] booleanParams) {
		this.stringParams = stringParams;
		this.booleanParams = booleanParams;
	}

	public String[] getStringParams() {
		return stringParams;
	}

	public boolean[] getBooleanParams() {
		return booleanParams;
	}
}

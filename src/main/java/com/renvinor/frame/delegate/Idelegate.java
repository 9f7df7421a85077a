/*
 * A one-method callback carrying a value and an int that says its kind.
 */
package com.renvinor.frame.delegate;

public interface Idelegate {
	void callBack(Object data, int type);
}

package com.velnobex;

import common_global.DuyBaseObject;

/**
 * The phrase topic the details screen shows.
 */
public class PhraseDetailsStateModel extends DuyBaseObject {
	public int topic;
	public String title = new String();
}

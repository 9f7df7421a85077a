package com.velnobex;

import common_global.DuyBaseObject;

/**
 * The day whose word the details screen shows.
 */
public class DetailsWordOfDayStateModel extends DuyBaseObject {
	public String word = new String();
	public String date = new String();
}

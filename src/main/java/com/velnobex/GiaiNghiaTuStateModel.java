package com.velnobex;

import com.renvinor.frame.database.BaseObject;

import common_global.DuyBaseObject;

/**
 * The word the word screen shows: the row as the search gave it.
 */
public class GiaiNghiaTuStateModel extends DuyBaseObject {
	public BaseObject word;
}

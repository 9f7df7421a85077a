package com.velnobex;

import common_global.DuyBaseObject;

/**
 * Which language tab a list screen shows.
 */
public class TabForeignViStateModel extends DuyBaseObject {
	public boolean isTabForeign = true;
}

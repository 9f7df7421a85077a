package com.velnobex;

import com.renvinor.frame.database.BaseObject;

import common_global.DuyBaseObject;

/**
 * The user's word that the edit screen changes.
 */
public class Them_SuaMyWordState extends DuyBaseObject {
	public BaseObject myWord;
}

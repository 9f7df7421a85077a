package com.velnobex;

import common_global.DuyBaseObject;

/**
 * The flash-card list's language tab and order (alphabetical or as added).
 */
public class FlashCardStateModel extends DuyBaseObject {
	public boolean isTabForeign = true;
	public boolean isAlphabet = true;
}

package com.velnobex;

import common_global.DuyBaseObject;

/**
 * The translator tab's direction: EN-VI when isAnhViet.
 */
public class TranslatorStateModel extends DuyBaseObject {
	public boolean isAnhViet = true;
}

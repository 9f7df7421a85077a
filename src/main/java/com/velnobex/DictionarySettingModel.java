package com.velnobex;

import common_global.DuyBaseObject;

/**
 * The dictionary tab's direction: EN-VI when isAnhViet.
 */
public class DictionarySettingModel extends DuyBaseObject {
	public boolean isAnhViet = true;
}

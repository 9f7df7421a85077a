/*
 * Holds a flash-card play state: a title and a list of FlashCardObject cards, both starting empty.
 */
package com.velnobex;

import com.telvadex.evdict.logic_flashcard.FlashCardObject;

import common_global.DuyBaseObject;

import java.util.ArrayList;

public class FlashCardPlayStateModel extends DuyBaseObject {
	public String sTitle = new String();
	public ArrayList<FlashCardObject> listFlash = new ArrayList<FlashCardObject>();
}

package com.velnobex;

import com.enum_definition.GlobalResources;

import common_global.DuyBaseObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserSettingModel extends DuyBaseObject implements GlobalResources.TypeFragment {

	public DictionarySettingModel dictSetting = new DictionarySettingModel();
	public GiaiNghiaTuStateModel lookupState = new GiaiNghiaTuStateModel();
	public TranslatorStateModel translatorSetting = new TranslatorStateModel();


	public boolean isLandauVaoapp = true;

	public int idCurTab = 1; //default
	public FlashCardPlayStateModel flashPlayState;
	/**
	 * map chứa tab và lịch sử lần duyệt qua các fragment trong tab đó <id tab , id các fragment trong tab đó đã duyệt qua >
	 */
	public LinkedHashMap<Integer, ArrayList<Integer>> historyTabStacks = new LinkedHashMap<>();
	public TabForeignViStateModel historyState;
	public TabForeignViStateModel bookmarkState;

	//tính chất danh sahcs từ của bạn
	public TabForeignViStateModel mywordState;
	public PhraseDetailsStateModel phraseDetailsState;
	public Them_SuaMyWordState themSuaMyWordState;
	public DetailsWordOfDayStateModel detailsWordOfDayState;
	public FlashCardStateModel flashCardState;

	/**
	 * Every nested state is created here, so a new model has no null sub-state.
	 */
	public UserSettingModel() {
		historyState = new TabForeignViStateModel();
		bookmarkState = new TabForeignViStateModel();
		mywordState = new TabForeignViStateModel();
		flashPlayState = new FlashCardPlayStateModel();
		phraseDetailsState = new PhraseDetailsStateModel();
		themSuaMyWordState = new Them_SuaMyWordState();
		detailsWordOfDayState = new DetailsWordOfDayStateModel();
		flashCardState = new FlashCardStateModel();

		initDefaultHistoryFragments();

	}

	// mỗi tab mặc định bắt đầu với chính fragment của nó
	private void initDefaultHistoryFragments() {
		ArrayList<Integer> fids = new ArrayList<>();
		fids.add(1);
		historyTabStacks.put(1, fids);
		fids = new ArrayList<>();
		fids.add(18);
		historyTabStacks.put(18, fids);
		fids = new ArrayList<>();
		fids.add(19);
		historyTabStacks.put(19, fids);
		fids = new ArrayList<>();
		fids.add(4);
		historyTabStacks.put(4, fids);
		fids = new ArrayList<>();
		fids.add(5);
		historyTabStacks.put(5, fids);

		// Tab 1 is the first seeded tab, so the current tab always has a stack after a reset.
		idCurTab = 1;
	}

	/**
	 * Clears the tab histories and restores the default ones
	 */
	public void resetHistoryFragments() {
		// Clears first so that tabs added beyond the defaults are dropped rather than kept
		// alongside them.
		historyTabStacks.clear();
		initDefaultHistoryFragments();
	}

}

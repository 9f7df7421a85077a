/*
 * Shows three buttons labelled with how many words each list holds for the chosen language tab,
 * plus a sort choice. Both the tab and the sort live in the saved flash-card state of
 * MyGlobal.userSetting. Clicking a list loads its rows in the chosen order through DbController
 * and turns them into FlashCardObject cards in the shared play state. It then saves the settings
 * and opens the play screen.
 */
package com.telvadex.evdict.logic_flashcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.enum_definition.MyWordEnum;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.FlashCardStateModel;
import com.velnobex.MyGlobal;

import java.util.List;

/**
 * Screen 16: the three sets of cards (recent words, favourites, my words) of the chosen language,
 * with their counts; a set is played in screen 20.
 */
public class FlashCardFm extends MyBaseFragmentWithToolbar implements View.OnClickListener {
	FlashCardStateModel state;
	Button btnRecent, btnFavorite, btnMyWord;
	RadioButton rbAlphabet, rbAdded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_flashcard, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The shared settings object is changed in place here, then saved with
		// MyGlobal.saveUserSettings.
		state = MyGlobal.userSetting.flashCardState;
		btnRecent = (Button) view.findViewById(R.id.btn_set_recent);
		btnFavorite = (Button) view.findViewById(R.id.btn_set_favorite);
		btnMyWord = (Button) view.findViewById(R.id.btn_set_myword);
		rbAlphabet = (RadioButton) view.findViewById(R.id.rb_alphabet);
		rbAdded = (RadioButton) view.findViewById(R.id.rb_added);
		(state.isAlphabet ? rbAlphabet : rbAdded).setChecked(true);
		// The saved sort is checked just above. The radio buttons share this listener, so picking
		// a sort is saved at once, even if no set is opened.
		for (View v : new View[] { btnRecent, btnFavorite, btnMyWord, rbAlphabet, rbAdded })
			v.setOnClickListener(this);
		hienThi();
	}

	void hienThi() {
		updateToolbarTabUI(state.isTabForeign);
		HomeActivityLifeCycle ins = (HomeActivityLifeCycle) getParent();
		// Each count is queried for the tab's language and formatted into set_count together with
		// the set's name.
		btnRecent.setText(getString(R.string.set_count, getString(R.string.recent), DbController.getTotalRecentEn(ins, state.isTabForeign)));
		btnFavorite.setText(getString(R.string.set_count, getString(R.string.favourites), DbController.getTotalFavouriteEn(ins, state.isTabForeign)));
		btnMyWord.setText(getString(R.string.set_count, getString(R.string.my_words), DbController.getTotalMyWordEn(ins, state.isTabForeign)));
	}

	@Override
	public void onClick(View v) {
		HomeActivityLifeCycle ins = (HomeActivityLifeCycle) getParent();
		// By the time onClick runs, a radio click has already changed its checked state, so this
		// reads the new choice.
		state.isAlphabet = rbAlphabet.isChecked();
		MyGlobal.saveUserSettings(ins);
		// Read once, so the query and the cards use the same language.
		boolean lang = state.isTabForeign;
		if (v == btnRecent)
			choiFlashCard(ins, getString(R.string.recent), DbController.getRecentEnOr(ins, lang, state.isAlphabet), lang);
		else if (v == btnFavorite)
			choiFlashCard(ins, getString(R.string.favourites), DbController.getFavoriteEnOr(ins, lang, state.isAlphabet), lang);
		else if (v == btnMyWord)
			choiFlashCard(ins, getString(R.string.my_words), DbController.getMyWordEnOr(ins, lang, state.isAlphabet), lang);
	}

	/**
	 * Keeps the rows as cards in flashPlayState and opens screen 20; an empty set opens nothing.
	 */
	public static void choiFlashCard(HomeActivityLifeCycle ins, String title, List<BaseObject> rows, boolean isForeign) {
		// An empty set leaves the previous cards and the current screen as they were.
		if (rows.isEmpty())
			return;
		MyGlobal.userSetting.flashPlayState.sTitle = title;
		// Cleared, so cards from an earlier set do not mix in.
		MyGlobal.userSetting.flashPlayState.listFlash.clear();
		for (BaseObject b : rows) {
			String kind = b.get(MyWordEnum.KIND);
			String meaning = b.get(DictEnum.DESCRIPTION);
			// A row with a kind prefixes it to the meaning: kind "n" and meaning "cat" give "(n)
			// cat". Rows without a kind show the meaning alone.
			MyGlobal.userSetting.flashPlayState.listFlash.add(new FlashCardObject(b.get(DictEnum.WORD),
					kind == null ? meaning : "(" + kind + ") " + meaning, isForeign));
		}
		// Saved before the push, so the play screen reads these cards from the same state.
		MyGlobal.saveUserSettings(ins);
		ins.pushNewFragment(20);
	}

	@Override
	public void callBack(Object data, int type) {
		// Only toolbar tab clicks (type 1) count: the left tab selects the foreign language, and
		// the right tab selects the other.
		if (type == 1 && (data.equals(TAB_LEFT_CLICK) || data.equals(TAB_RIGHT_CLICK))) {
			state.isTabForeign = data.equals(TAB_LEFT_CLICK);
			MyGlobal.saveUserSettings(getActivity());
			hienThi();
		}
	}
}

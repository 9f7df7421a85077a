/*
 * A list tab for recent words when type is 18 and favourites otherwise, split into foreign and
 * Vietnamese lists. Opening a row makes it the lookup word, saves the settings and pushes screen
 * 2. The left toolbar button asks to clear the current kind, and the flash-card button plays the
 * list of the tab now shown.
 */
package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.view.View;

import com.telvadex.evdict.logic_flashcard.FlashCardFm;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

/**
 * Tabs 18 (recent words) and 19 (favourites), each split into English and Vietnamese.
 */
public class History_BookmarkTab extends MyFragmentTabListForeignVi implements TaskType {

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		setTextTvLeftToolbar(getString(R.string.clear));
		khoitaoDanhSach(type == 18 ? TASK_GET_RECENT : TASK_GET_FAVORITE);
	}

	@Override
	protected void moDong(BaseObject b) {
		MyGlobal.userSetting.lookupState.word = b;
		// Saved before the push, because the word screen reads lookupState.word when its view is
		// created.
		MyGlobal.saveUserSettings(getActivity());
		((HomeActivityLifeCycle) getParent()).pushNewFragment(2);
	}

	@Override
	public void callBack(Object data, int type) {
		// Only type 1 callbacks are handled, and a tab switch taken by XulyTabClick ends here
		// before the toolbar checks.
		if (type != 1)
			return;
		if (XulyTabClick(data))
			return;
		if (data.equals(TOOLBAR_LEFT_CLICK)) {
			xacNhanXoa(this.type == 18 ? TASK_CLEAR_RECENT : TASK_CLEAR_FAVORITE);
		} else if (data.equals(TOOLBAR_FLASHCARD_CLICK)) {
			FlashCardFm.choiFlashCard((HomeActivityLifeCycle) getParent(), getString(this.type == 18 ? R.string.recent : R.string.favourites),
					isTabForeign ? listForeigns : listVietnams, isTabForeign);
		}
	}
}

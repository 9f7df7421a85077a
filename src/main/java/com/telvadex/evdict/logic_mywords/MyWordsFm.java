/*
 * Lists the user's own words through the list machinery inherited from MyFragmentTabListForeignVi,
 * loads them with TASK_GET_MY_WORD, and relabels the toolbar's right button as clear. Opening an
 * item stores it in the shared user settings before pushing screen 11, which reads it back from
 * there.
 */
package com.telvadex.evdict.logic_mywords;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyFragmentTabListForeignVi;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

/**
 * Screen 9: the user's own words, English and Vietnamese; a word opens screen 11 to edit it.
 */
public class MyWordsFm extends MyFragmentTabListForeignVi implements TaskType {

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		((Button) vRight).setText(R.string.clear);
		khoitaoDanhSach(TASK_GET_MY_WORD);
	}

	@Override
	protected void moDong(BaseObject b) {
		// The word is saved to settings before the push so that screen 11 finds it in
		// themSuaMyWordState.myWord when it fills its fields.
		MyGlobal.userSetting.themSuaMyWordState.myWord = b;
		MyGlobal.saveUserSettings(getActivity());
		((HomeActivityLifeCycle) getParent()).pushNewFragment(11);
	}

	@Override
	public void callBack(Object data, int type) {
		// Only callbacks of type 1 are handled here.
		if (type != 1)
			return;
		// A right-toolbar click that XulyTabClick did not consume is handed to xacNhanXoa with
		// TASK_CLEAR_MY_WORD.
		if (!XulyTabClick(data) && data.equals(TOOLBAR_RIGHT_CLICK))
			xacNhanXoa(TASK_CLEAR_MY_WORD);
	}
}

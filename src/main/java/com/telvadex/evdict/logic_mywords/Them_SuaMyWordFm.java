/*
 * One fragment serves both adding and editing a personal word, chosen by the inherited type, 10 or
 * 11. For 11 it fills its fields from themSuaMyWordState.myWord, which the list screen stored
 * before pushing it. Saving builds a BaseObject from the fields and runs TASK_ADD_MY_WORD or
 * TASK_UPDATE_MY_WORD through TaskDb. When that task succeeds, onTaskComplete shows a toast and
 * pops back to the previous screen.
 */
package com.telvadex.evdict.logic_mywords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.enum_definition.MyWordEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import common_utils.ToastUtils;
import common_utils.XulyText;

import java.util.ArrayList;

/**
 * Screens 10 (add a word of one's own) and 11 (edit the kept one).
 */
public class Them_SuaMyWordFm extends MyBaseFragmentWithToolbar implements TaskType {
	EditText etWord, etKind, etMeaning;
	RadioButton rbEnglish, rbVietnamese;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_them_sua, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// sTitle is assigned before super.onViewCreated so that the base call already has it.
		sTitle = getString(type == 10 ? R.string.add_myword : R.string.my_words);
		super.onViewCreated(view, savedInstanceState);
		etWord = (EditText) view.findViewById(R.id.et_word);
		etKind = (EditText) view.findViewById(R.id.et_kind);
		etMeaning = (EditText) view.findViewById(R.id.et_meaning);
		rbEnglish = (RadioButton) view.findViewById(R.id.rb_english);
		rbVietnamese = (RadioButton) view.findViewById(R.id.rb_vietnamese);
		// In edit mode the fields start from the kept word, and LANG true checks English while
		// false checks Vietnamese. In add mode the radio buttons keep the layout's default.
		if (type == 11) {
			BaseObject w = MyGlobal.userSetting.themSuaMyWordState.myWord;
			etWord.setText(w.get(MyWordEnum.WORD));
			etKind.setText(w.get(MyWordEnum.KIND));
			etMeaning.setText(w.get(MyWordEnum.CONTENT));
			(w.getBool(MyWordEnum.LANG) ? rbEnglish : rbVietnamese).setChecked(true);
		}
		view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				luu();
			}
		});
	}

	void luu() {
		// Only the word is required: an empty or all-blank word makes the save do nothing, and no
		// message is shown.
		String word = etWord.getText().toString().trim();
		if (word.length() == 0)
			return;
		boolean en = rbEnglish.isChecked();
		HomeActivityLifeCycle ins = (HomeActivityLifeCycle) getParent();
		BaseObject b = new BaseObject();
		// For an edit, every stored value is copied first, so columns the form does not show are
		// carried into the update. Only a new word is checked for duplicates in the chosen
		// language, so an edit can keep its word without tripping that check.
		if (type == 11) {
			b.values.putAll(MyGlobal.userSetting.themSuaMyWordState.myWord.values);
		} else if (DbController.checkExistsWord(ins, word, en)) {
			ToastUtils.showToast(getString(R.string.word_exists), ins);
			return;
		}
		b.set(MyWordEnum.WORD, word);
		// word_s stores the word as returned by XulyText.getStringVietThuongVaBoDau, next to the
		// raw WORD.
		b.set("word_s", XulyText.getStringVietThuongVaBoDau(word));
		b.set(MyWordEnum.KIND, etKind.getText().toString().trim());
		b.set(MyWordEnum.CONTENT, etMeaning.getText().toString().trim());
		b.set(MyWordEnum.LANG, en);
		ArrayList<BaseObject> in = new ArrayList<BaseObject>();
		in.add(b);
		// The task gets a one-element list, and the type picks update for 11 or add for any other
		// type.
		AsyncTaskUtils.exeTask(null, new TaskDb(this, type == 11 ? TASK_UPDATE_MY_WORD : TASK_ADD_MY_WORD, in, ins));
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		// After a failure, or when the fragment is detached, nothing happens, so the form stays
		// open with its text.
		if (!isAdded() || !result)
			return;
		ToastUtils.showToast(getString(R.string.saved), getActivity());
		((HomeActivityLifeCycle) getParent()).popTopFragment();
	}
}

/*
 * Searches the dictionary as the user types and opens a chosen result on screen 2. Each text
 * change calls timTu, which clears the list for blank text or runs TASK_SEARCH_DB with the text
 * and the direction flag isForeignVi. onTaskComplete applies a result only when it matches the
 * field's current text. The direction comes from dictSetting.isAnhViet, which the left toolbar
 * button toggles before rerunning the search. A type 2 callback puts outside text into the field,
 * and the same watcher then searches for it.
 */
package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskParams;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import java.util.ArrayList;

/**
 * Tab 1: looks the field's text up as it is typed, EN-VI or VI-EN, and opens a result in screen 2.
 */
public class DictionaryTab extends MyBaseFragmentWithInput {
	EditText etSearch;
	BaseLvAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_dictionary, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		adapter = new BaseLvAdapter(getActivity());
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped BaseObject itself is kept in lookupState and saved before screen 2 is
				// pushed, since that screen reads it from there.
				MyGlobal.userSetting.lookupState.word = adapter.getItem(position);
				MyGlobal.saveUserSettings(getActivity());
				((HomeActivityLifeCycle) getParent()).pushNewFragment(2);
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				timTu(s.toString());
			}
		});
		showDirection();
	}

	void showDirection() {
		isForeignVi = MyGlobal.userSetting.dictSetting.isAnhViet;
		// isForeignVi, from the base class, is refreshed from the saved setting, and the left
		// toolbar text shows the current direction.
		setTextTvLeftToolbar(getString(isForeignVi ? R.string.en_vi : R.string.vi_en));
	}

	/**
	 * Puts word in the field, which looks it up.
	 */
	public void search(String word) {
		etSearch.setText(word);
		// setText alone already fires afterTextChanged and thus the search; this line only moves
		// the cursor to the end.
		etSearch.setSelection(etSearch.length());
	}

	void timTu(String word) {
		// Empty or all-space text clears the list at once without running a query.
		if (word.trim().length() == 0) {
			adapter.SetItems(new ArrayList<BaseObject>());
			adapter.notifyDataSetChanged();
			return;
		}
		// The raw text goes with the query, so any leading or trailing spaces reach the search as
		// typed.
		AsyncTaskUtils.exeTask(new TaskParams(word, isForeignVi), new TaskDb(this, TASK_SEARCH_DB, null, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		// an answer to an older text is dropped
		if (!isAdded() || !result || !etSearch.getText().toString().equals(task.msg))
			return;
		adapter.SetItems((ArrayList<BaseObject>) task.arrReturn);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void callBack(Object data, int type) {
		// A type 1 left click flips and saves the direction, then searches the current text again
		// so that the list matches the new direction.
		if (type == 1 && data.equals(TOOLBAR_LEFT_CLICK)) {
			MyGlobal.userSetting.dictSetting.isAnhViet = !MyGlobal.userSetting.dictSetting.isAnhViet;
			MyGlobal.saveUserSettings(getActivity());
			showDirection();
			timTu(etSearch.getText().toString());
		} else if (type == 2 && data != null) {
			search(data.toString());
		}
	}
}

/*
 * Shows the definition of the word held in the shared user settings: the word as title, its
 * description in a web view, a speak button and a favourite check box. On view creation it queues
 * two database tasks, one adding a copy of the word to recent and one asking whether its id is a
 * favourite. Results come back through onTaskComplete. Tapping the box queues a toggle with
 * another copy, and each finished toggle queues a fresh check, so the box shows what the database
 * holds rather than just the tap.
 */
package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import java.util.ArrayList;

/**
 * Screen 2: the kept word's definition. Opening it adds the word to recent; the star shows and
 * toggles the favourite.
 */
public class GiaiNghiaTuFm extends MyBaseFragmentWithToolbar implements TaskType {
	BaseObject word;
	CheckBox cbFavorite;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_giainghia, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		word = MyGlobal.userSetting.lookupState.word;
		sTitle = word.get(DictEnum.WORD);
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.tv_word)).setText(sTitle);
		UtilsApp.loadDataWv((WebView) view.findViewById(R.id.wv_content), word.get(DictEnum.DESCRIPTION));
		view.findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParent().speakTTS_or_GoogleTranslate(sTitle, word.getBool(DictEnum.LANG), null);
			}
		});
		cbFavorite = (CheckBox) view.findViewById(R.id.cb_favorite);
		cbFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chayTask(TASK_TOGGLE_FAVORITE, copy());
			}
		});
		chayTask(TASK_ADD_RECENT, copy());
		chayTask(TASK_CHECK_FAVORITE, word.get(DictEnum.ID));
	}

	/**
	 * Gives the task its own BaseObject with the word's values put into a separate map, so the
	 * task does not work on the shown word's map.
	 */
	BaseObject copy() {
		BaseObject b = new BaseObject();
		b.values.putAll(word.values);
		return b;
	}

	/**
	 * Wraps the single input in a list, the form TaskDb takes, and starts the task with this
	 * fragment as its listener, so the result arrives in onTaskComplete.
	 */
	void chayTask(int taskType, Object input) {
		ArrayList<Object> in = new ArrayList<Object>();
		in.add(input);
		AsyncTaskUtils.exeTask(null, new TaskDb(this, taskType, in, getActivity()));
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		// A task can finish after the fragment has left its activity; its views are then left
		// alone.
		if (!isAdded())
			return;
		if (task.taskType == TASK_CHECK_FAVORITE)
			cbFavorite.setChecked(result);
		else if (task.taskType == TASK_TOGGLE_FAVORITE)
			chayTask(TASK_CHECK_FAVORITE, word.get(DictEnum.ID));
	}
}

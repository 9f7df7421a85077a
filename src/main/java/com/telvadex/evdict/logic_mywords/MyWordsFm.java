package com.telvadex.evdict.logic_mywords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyFragmentTabListForeignVi;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import java.util.ArrayList;

/**
 * Screen 9: the user's own words, English and Vietnamese; a word opens screen 11 to edit it.
 */
public class MyWordsFm extends MyFragmentTabListForeignVi implements TaskType {
	BaseLvAdapter adapter;

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		((Button) vRight).setText(R.string.clear);
		adapter = new BaseLvAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyGlobal.userSetting.themSuaMyWordState.myWord = adapter.getItem(position);
				MyGlobal.saveUserSettings(getActivity());
				((HomeActivityLifeCycle) getParent()).pushNewFragment(11);
			}
		});
		initData();
	}

	public void initData() {
		AsyncTaskUtils.exeTask(null, new TaskDb(this, TASK_GET_MY_WORD, null, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		if (!isAdded())
			return;
		if (task.taskType == TASK_GET_MY_WORD) {
			tempDatas = (ArrayList<BaseObject>) task.arrReturn;
			parseListDatasLenListView_UpdateTabsUI(adapter);
		} else
			initData();
	}

	@Override
	public void callBack(Object data, int type) {
		if (type != 1)
			return;
		if (!XulyTabClick(data, adapter) && data.equals(TOOLBAR_RIGHT_CLICK))
			xacNhanXoa(TASK_CLEAR_MY_WORD);
	}
}

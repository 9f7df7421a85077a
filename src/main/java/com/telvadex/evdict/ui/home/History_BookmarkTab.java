package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.logic_flashcard.FlashCardFm;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import java.util.ArrayList;

/**
 * Tabs 18 (recent words) and 19 (favourites), each split into English and Vietnamese.
 */
public class History_BookmarkTab extends MyFragmentTabListForeignVi implements TaskType {
	BaseLvAdapter adapter;

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		setTextTvLeftToolbar(getString(R.string.clear));
		adapter = new BaseLvAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyGlobal.userSetting.lookupState.word = adapter.getItem(position);
				MyGlobal.saveUserSettings(getActivity());
				((HomeActivityLifeCycle) getParent()).pushNewFragment(2);
			}
		});
		initData();
	}

	public void initData() {
		AsyncTaskUtils.exeTask(null, new TaskDb(this, type == 18 ? TASK_GET_RECENT : TASK_GET_FAVORITE, null, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		if (!isAdded())
			return;
		if (task.taskType == TASK_GET_RECENT || task.taskType == TASK_GET_FAVORITE) {
			tempDatas = (ArrayList<BaseObject>) task.arrReturn;
			parseListDatasLenListView_UpdateTabsUI(adapter);
		} else
			initData();
	}

	@Override
	public void callBack(Object data, int type) {
		if (type != 1)
			return;
		if (XulyTabClick(data, adapter))
			return;
		if (data.equals(TOOLBAR_LEFT_CLICK)) {
			xacNhanXoa(this.type == 18 ? TASK_CLEAR_RECENT : TASK_CLEAR_FAVORITE);
		} else if (data.equals(TOOLBAR_FLASHCARD_CLICK)) {
			FlashCardFm.choiFlashCard((HomeActivityLifeCycle) getParent(), getString(this.type == 18 ? R.string.recent : R.string.favourites),
					isTabForeign ? listForeigns : listVietnams, isTabForeign);
		}
	}
}

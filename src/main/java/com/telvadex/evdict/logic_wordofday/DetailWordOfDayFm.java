/*
 * Shows one word of the day chosen on screen 6, taking the word and date from
 * detailsWordOfDayState. A TaskDb query for the word returns its stored days, and onTaskComplete
 * picks the row for the saved date. It renders that row's content into the WebView through
 * UtilsApp.loadDataWv, which also sets the static VIDEO_ID. The video button is visible only when
 * that id is set, and it opens the video's watch page through ACTION_VIEW. Toolbar callbacks
 * either speak the word or look it up and push the lookup screen.
 */
package com.telvadex.evdict.logic_wordofday;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.enum_definition.WordDayEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.DetailsWordOfDayStateModel;
import com.velnobex.MyGlobal;

import common_utils.ToastUtils;

import java.util.ArrayList;

/**
 * Screen 17: one day's word. Its toolbar speaks the word (WOD_SOUND) and opens it in the
 * dictionary (WOD_DIC); a video the content embedded opens in a viewer app.
 */
public class DetailWordOfDayFm extends MyBaseFragmentWithToolbar implements TaskType {
	/**
	 * The YouTube id UtilsApp.loadDataWv took out of the last content it showed.
	 */
	public static String VIDEO_ID;
	/**
	 * WOD_SOUND and WOD_DIC are the values the toolbar sends to callBack, where they are compared
	 * with equals against boxed Integers.
	 */
	public static final int WOD_SOUND = 5;
	public static final int WOD_DIC = 6;

	DetailsWordOfDayStateModel state;
	WebView wvContent;
	View btnVideo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_wod_details, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		state = MyGlobal.userSetting.detailsWordOfDayState;
		sTitle = state.word;
		super.onViewCreated(view, savedInstanceState);
		wvContent = (WebView) view.findViewById(R.id.wv_content);
		btnVideo = view.findViewById(R.id.btn_video);
		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + VIDEO_ID)));
			}
		});
		ArrayList<String> in = new ArrayList<String>();
		in.add(state.word);
		AsyncTaskUtils.exeTask(null, new TaskDb(this, TASK_GET_WORD_OF_DAY, in, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		if (!isAdded() || !result)
			return;
		BaseObject day = null;
		// The last row whose DATE equals the saved date wins, and the first row is the fallback,
		// e.g. with rows dated A, B, C a saved date B gives B and a saved date D gives A.
		for (BaseObject b : (ArrayList<BaseObject>) task.arrReturn)
			if (day == null || state.date.equals(b.get(WordDayEnum.DATE)))
				day = b;
		// VIDEO_ID is cleared before loading, so an id left over from earlier content cannot show
		// the button for content without a video.
		VIDEO_ID = null;
		UtilsApp.loadDataWv(wvContent, day.get("content"));
		btnVideo.setVisibility(VIDEO_ID == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void callBack(Object data, int type) {
		HomeActivityLifeCycle ins = (HomeActivityLifeCycle) getParent();
		if (data.equals(WOD_SOUND)) {
			ins.speakTTS_or_GoogleTranslate(state.word, true, null);
		} else if (data.equals(WOD_DIC)) {
			// Only the first match is opened; an empty result shows a toast and stays on this
			// screen.
			ArrayList<BaseObject> words = DbController.getWordDataFromDbForeignByKeyWordofDay(ins, state.word);
			if (words.isEmpty()) {
				ToastUtils.showToast(getString(R.string.not_in_dictionary), ins);
				return;
			}
			// The word is stored in lookupState and saved before screen 2 is pushed, since that
			// screen reads it from there.
			MyGlobal.userSetting.lookupState.word = words.get(0);
			MyGlobal.saveUserSettings(ins);
			ins.pushNewFragment(2);
		}
	}
}

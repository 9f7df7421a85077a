/*
 * Sends the typed text for online translation and shows the answer in a web view. The direction
 * lives in the saved translator setting. The direction button flips and saves it, and
 * showDirection copies it into isForeignVi and the button label, so the chosen direction is kept
 * across launches. dich packs a BaseObject carrying the direction, with the trimmed text, into a
 * network task. onTaskComplete either toasts the task's message or loads the returned text.
 */
package com.telvadex.evdict.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.telvadex.evdict.task.TaskNetwork;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import common_utils.ToastUtils;

import java.util.ArrayList;

/**
 * Tab 4: translates the field's text online, EN-VI or VI-EN.
 */
public class TranslatorTab extends MyBaseFragmentWithInput {
	EditText etInput;
	Button btnDirection;
	WebView wvResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_translator, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// a tab root has nothing to go back to
		iv_BtnLeft.setVisibility(View.GONE);
		etInput = (EditText) view.findViewById(R.id.et_input);
		wvResult = (WebView) view.findViewById(R.id.wv_result);
		btnDirection = (Button) view.findViewById(R.id.btn_direction);
		btnDirection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyGlobal.userSetting.translatorSetting.isAnhViet = !MyGlobal.userSetting.translatorSetting.isAnhViet;
				MyGlobal.saveUserSettings(getActivity());
				showDirection();
			}
		});
		view.findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dich();
			}
		});
		// Run once at start so that isForeignVi and the label match the stored direction before
		// any translation is sent.
		showDirection();
	}

	void showDirection() {
		isForeignVi = MyGlobal.userSetting.translatorSetting.isAnhViet;
		btnDirection.setText(isForeignVi ? R.string.en_vi : R.string.vi_en);
	}

	void dich() {
		String word = etInput.getText().toString().trim();
		// Empty or all-space input sends nothing.
		if (word.length() == 0)
			return;
		BaseObject b = new BaseObject();
		b.set(DictEnum.LANG, isForeignVi);
		// The task gets the object with LANG first and the text second.
		ArrayList<Object> in = new ArrayList<Object>();
		in.add(b);
		in.add(word);
		AsyncTaskUtils.exeTask(null, new TaskNetwork(this, TASK_NETWORK_TRANSLATE, in, getActivity()));
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		if (!isAdded())
			return;
		if (!result) {
			ToastUtils.showToast(task.msg, getActivity());
			return;
		}
		// The task hands back an object and, at index 1, the key under which the translation sits
		// in it, so the page shown is b.get(key).
		BaseObject b = (BaseObject) task.arrReturn.get(0);
		UtilsApp.loadDataWv(wvResult, b.get((String) task.arrReturn.get(1)));
	}

	@Override
	public void callBack(Object data, int type) {
		// Only type 2 with data replaces the field's text; other callbacks are ignored.
		if (type == 2 && data != null)
			etInput.setText(data.toString());
	}
}

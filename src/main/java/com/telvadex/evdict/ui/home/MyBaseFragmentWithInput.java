/*
 * Gives input screens four shared buttons that lead to text input: voice, drawing, photo and
 * paste. Voice and drawing first log an analytics event, then start through the parent
 * HomeActivityLifeCycle's funcsController with this fragment as target, and their results return
 * in onActivityResult. Paste reads the clipboard directly. Every path ends in callBack(text, 2),
 * which is empty here, so a class extending this one must override callBack to act on the text.
 */
package com.telvadex.evdict.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;

import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.delegate.Idelegate;
import com.renvinor.frame.utils.ClipboardSupport;
import com.renvinor.frame.utils.Utils;

import java.util.ArrayList;

public class MyBaseFragmentWithInput extends MyBaseFragmentWithToolbar implements
		Idelegate, TaskType {


	/**
	 * Voice and photo both pass this flag unchanged to startActionRecognizerSpeechToText. It
	 * starts true, and this class never changes it.
	 */
	public boolean isForeignVi = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the superclass setup. The layout must contain all four input icons, or
		// setting the listeners below throws NullPointerException.
		XulyFieldInput(view);
	}

	/**
	 * Dung chung cho tat ca tab nen xu ly o day cho gon
	 */
	void XulyFieldInput(View view) {

		final ImageView ivInputVoice = (ImageView) view
				.findViewById(R.id.iv_input_voice);
		final ImageView ivInputDraw = (ImageView) view
				.findViewById(R.id.iv_input_draw);
		final ImageView ivInputPhoto = (ImageView) view
				.findViewById(R.id.iv_input_photo);
		final ImageView ivInputPaste = (ImageView) view
				.findViewById(R.id.iv_input_paste);

		/**
		 * Hightlight icon cho noi bat
		 */
		UtilsApp.hilightIv(new ImageView[] { ivInputPhoto, ivInputDraw,
				ivInputVoice, ivInputPaste });

		/*
		 * type: 1 la tab tra tu, 4 la tab translator
		 */
		ivInputVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any type other than 1 or 4 is logged under the same label as type 1.
				if (type == 1) {
					MyApplication.sendAnalyticTrongTrang("Tab Tra Tu","Click button 'Nhan dang giong noi'");
				} else if (type == 4) {
					MyApplication.sendAnalyticTrongTrang("Tab Translator","Click button 'Nhan dang giong noi'");
				} else {
					MyApplication.sendAnalyticTrongTrang("Tab Tra Tu","Click button 'Nhan dang giong noi'");
				}

				((HomeActivityLifeCycle) getParent()).funcsController
						.startActionRecognizerSpeechToText(
								MyBaseFragmentWithInput.this, isForeignVi);
			}
		});

		ivInputDraw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					
					MyApplication.sendAnalyticTrongTrang("Tab Tra Tu","Click button 'Nhan dang chu viet'");
					
				} else if (type == 4) {
					

					MyApplication.sendAnalyticTrongTrang("Tab Translator","Click button 'Nhan dang chu viet'");
				} else {

					MyApplication.sendAnalyticTrongTrang("Tab Tra Tu","Click button 'Nhan dang chu viet'");
				}

				((HomeActivityLifeCycle) getParent()).funcsController
						.startDrawInput(MyBaseFragmentWithInput.this);
			}
		});

		ivInputPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For any type other than 4 this button does nothing. For type 4 it hides the
				// keyboard first, then starts the same speech recognizer as the voice button.
				if (type == 4) {
					HomeActivityLifeCycle acti = (HomeActivityLifeCycle) getParent();
					Utils.hideSoftKeyboard(acti);

					MyApplication
							.sendAnalyticTrongTrang("Tab Translator",
									"Click button 'Nhan dang giong noi'");

					acti.funcsController
							.startActionRecognizerSpeechToText(
									MyBaseFragmentWithInput.this, isForeignVi);
				}
			}
		});

		ivInputPaste.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String inputPaste = ClipboardSupport
						.paste(MyBaseFragmentWithInput.this.getActivity());

				// Clipboard text goes straight to callBack with code 2, the same code that voice
				// and drawing results use.
				callBack(inputPaste, 2);

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are told apart by request code: 2 carries text in the result_input extra, and 1
		// carries RecognizerIntent.EXTRA_RESULTS. A result that is not RESULT_OK is ignored.
		if (requestCode == 2
				&& Activity.RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String sttSuggest = bundle.getString("result_input");
				callBack(sttSuggest, 2);
			}
		} else if (requestCode == 1
				&& Activity.RESULT_OK == resultCode) {

			ArrayList<String> arrMatches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (arrMatches != null && arrMatches.size() > 0) {
				// Only the first match is used, which is the recognizer's top-ranked guess. For
				// example, ["hello", "hollow"] sends hello.
				callBack(arrMatches.get(0), 2);
			}
		}
	}

	/**
	 * Empty here. Text from every input path above arrives through this method.
	 */
	@Override
	public void callBack(Object data, int type) {

	}
}

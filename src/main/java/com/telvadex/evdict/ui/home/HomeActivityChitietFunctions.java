package com.telvadex.evdict.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;

import com.telvadex.evdict.logic_vechu.InputDrawActivity;
import com.telvadex.evdict.utils.ShareUtils;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.velnobex.MyGlobal;

import common_utils.ToastUtils;

/**
 * The home activity's helpers: the share and rating popup, the TTS engine check, and the voice and
 * handwriting inputs.
 */
public class HomeActivityChitietFunctions {
	HomeActivityLifeCycle ins;

	public HomeActivityChitietFunctions(HomeActivityLifeCycle ins) {
		this.ins = ins;
	}

	public void hidePopup() {
		ins.fl_popup.removeAllViews();
		ins.fl_popup.setVisibility(View.GONE);
	}

	public void pushPopupShareRating() {
		hidePopup();
		View popup = LayoutInflater.from(ins).inflate(R.layout.popup_share_rating, ins.fl_popup, true);
		popup.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopup();
				ShareUtils.shareEmailIntent(ins);
			}
		});
		popup.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopup();
				UtilsApp.rating(ins);
			}
		});
		ins.fl_popup.setVisibility(View.VISIBLE);
	}

	/**
	 * Its answer comes back as request 4 in onActivityResult; without a TTS engine nothing answers.
	 */
	public void startActionCheckHasEngineTTS() {
		try {
			ins.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 4);
		} catch (ActivityNotFoundException e) {
			MyGlobal.isDeviceHasTTSEngine = false;
		}
	}

	/**
	 * The recognizer's matches come back to the fragment as request 1.
	 */
	public void startActionRecognizerSpeechToText(MyBaseFragmentWithInput fragment, boolean isForeign) {
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isForeign ? "en-US" : "vi-VN");
		try {
			fragment.startActivityForResult(i, 1);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(ins.getString(R.string.speech_not_supported), ins);
		}
	}

	/**
	 * The picked handwriting candidate comes back to the fragment as request 2.
	 */
	public void startDrawInput(MyBaseFragmentWithInput fragment) {
		Intent i = new Intent(ins, InputDrawActivity.class);
		i.putExtra(InputDrawActivity.IS_ANH_VIET, fragment.isForeignVi);
		fragment.startActivityForResult(i, 2);
	}
}

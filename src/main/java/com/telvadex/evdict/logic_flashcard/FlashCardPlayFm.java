/*
 * Takes the cards and title from the shared play state and shows one card at a time with a
 * position counter. The current index and the side facing up live only in fields, so a rebuilt
 * screen starts again at the first card's front.
 */
package com.telvadex.evdict.logic_flashcard;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.velnobex.FlashCardPlayStateModel;
import com.velnobex.MyGlobal;

/**
 * Screen 20: the kept cards one at a time; a tap turns the card, next and previous move.
 */
public class FlashCardPlayFm extends MyBaseFragmentWithToolbar implements View.OnClickListener {
	FlashCardPlayStateModel state;
	int index = 0;
	boolean matSau = false;
	TextView tvCard, tvPos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_flashcard_play, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		state = MyGlobal.userSetting.flashPlayState;
		sTitle = state.sTitle;
		super.onViewCreated(view, savedInstanceState);
		tvCard = (TextView) view.findViewById(R.id.tv_card);
		tvPos = (TextView) view.findViewById(R.id.tv_pos);
		for (int id : new int[] { R.id.tv_card, R.id.btn_prev, R.id.btn_next, R.id.btn_speak })
			view.findViewById(id).setOnClickListener(this);
		hienThi();
	}

	void hienThi() {
		if (state.listFlash.isEmpty())
			return;
		FlashCardObject card = state.listFlash.get(index);
		// A null meaning shows as empty text on the back.
		tvCard.setText(matSau ? Html.fromHtml(card.meaning == null ? "" : card.meaning) : card.word);
		tvPos.setText((index + 1) + " / " + state.listFlash.size());
	}

	@Override
	public void onClick(View v) {
		int n = state.listFlash.size();
		// Guards both the list access and the modulo below against an empty set.
		if (n == 0)
			return;
		if (v.getId() == R.id.tv_card) {
			matSau = !matSau;
		} else if (v.getId() == R.id.btn_speak) {
			FlashCardObject card = state.listFlash.get(index);
			// Speaks the front word in the card's own language.
			getParent().speakTTS_or_GoogleTranslate(card.word, card.isForeign, null);
		} else {
			// Adding n-1 modulo n steps back, so both directions wrap. With n=5, previous from 0
			// gives (0+4)%5=4, and next from 4 gives 0.
			index = (index + (v.getId() == R.id.btn_next ? 1 : n - 1)) % n;
			// A newly reached card always shows its front.
			matSau = false;
		}
		hienThi();
	}
}

/*
 * Shows the phrases of the topic chosen on screen 14, taking the topic index and title from
 * phraseDetailsState, which PhrasesFm saved before pushing this screen. Rows come from
 * PhrasesFm.docFile and are wrapped as BaseObjects under the keys en and vi. Tapping a row hands
 * its English text to the parent's speakTTS_or_GoogleTranslate.
 */
package com.telvadex.evdict.logic_phrases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import java.util.ArrayList;

/**
 * Screen 15: the kept topic's English phrases with their Vietnamese; a tap speaks the English.
 */
public class PhrasesDetailsFm extends MyBaseFragmentWithToolbar {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		sTitle = MyGlobal.userSetting.phraseDetailsState.title;
		super.onViewCreated(view, savedInstanceState);
		ArrayList<BaseObject> rows = new ArrayList<BaseObject>();
		// Each array is {english, vietnamese} from a split with limit 2, so p[1] exists and keeps
		// any further "|" inside the Vietnamese text.
		for (String[] p : PhrasesFm.docFile(getActivity(), MyGlobal.userSetting.phraseDetailsState.topic)) {
			BaseObject b = new BaseObject();
			b.set("en", p[0]);
			b.set("vi", p[1]);
			rows.add(b);
		}
		final BaseLvAdapter adapter = new BaseLvAdapter(getActivity(), "en", "vi");
		adapter.SetItems(rows);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter is final so that the listener can read the tapped row; only its en
				// value is passed on.
				getParent().speakTTS_or_GoogleTranslate(adapter.getItem(position).get("en"), true, null);
			}
		});
	}
}

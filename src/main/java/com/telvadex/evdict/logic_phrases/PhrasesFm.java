/*
 * Lists the phrase topics of the asset phrases.txt and opens the chosen one on screen 15. The
 * static docFile parses the file for both screens: with -1 it collects topic names, and with an
 * index it collects that topic's phrase pairs. A tap stores the topic's position and name in
 * phraseDetailsState and saves settings before the push. Screen 15 then passes that same index
 * back into docFile.
 */
package com.telvadex.evdict.logic_phrases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.utils.XulyFile;
import com.velnobex.MyGlobal;

import android.content.Context;

import java.util.ArrayList;

/**
 * Screen 14: the phrase topics of phrases.txt, where "# topic" lines head "english|vietnamese"
 * lines; a topic opens screen 15.
 */
public class PhrasesFm extends MyBaseFragmentWithToolbar {

	/**
	 * The phrases of topic number topic, as {english, vietnamese}; topic -1 gives the topic names.
	 */
	static ArrayList<String[]> docFile(Context context, int topic) {
		ArrayList<String[]> rs = new ArrayList<String[]>();
		// i counts the "#" headers seen so far and starts at -1, so the first header becomes topic
		// 0.
		int i = -1;
		for (String line : XulyFile.getStringfromFile(context, "phrases.txt").split("\n")) {
			line = line.trim();
			if (line.startsWith("#")) {
				i++;
				if (topic == -1)
					rs.add(new String[] { line.substring(1).trim() });
			} else if (i == topic && line.contains("|")) {
				// Splitting with limit 2 keeps any further "|" inside the Vietnamese part, e.g.
				// "Hi|Chào|bạn" gives {"Hi", "Chào|bạn"}. Lines inside a topic that have no "|"
				// are skipped.
				rs.add(line.split("\\|", 2));
			}
		}
		return rs;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ArrayList<String> topics = new ArrayList<String>();
		for (String[] t : docFile(getActivity(), -1))
			topics.add(t[0]);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, topics));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A list position equals the topic index because docFile(-1) returns the names in
				// file order, one per "#" line.
				MyGlobal.userSetting.phraseDetailsState.topic = position;
				MyGlobal.userSetting.phraseDetailsState.title = topics.get(position);
				MyGlobal.saveUserSettings(getActivity());
				((HomeActivityLifeCycle) getParent()).pushNewFragment(15);
			}
		});
	}
}

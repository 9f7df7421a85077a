/*
 * Shows irregular verbs from a comma-separated asset file as a list, each row pairing the three
 * verb forms with their meaning.
 */
package com.telvadex.evdict.logic_nguphap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.database.BaseObject;

import java.util.ArrayList;

/**
 * Screen 22: the irregular verbs of irregular_verbs.txt ("base,past,past participle,meaning").
 */
public class DongtuBatquytacFm extends MyBaseFragmentWithToolbar {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// BaseLvAdapter.docFile splits each line on "," into base, past, pp and meaning, in that
		// order.
		ArrayList<BaseObject> rows = BaseLvAdapter.docFile(getActivity(), "irregular_verbs.txt", ",", "base", "past", "pp", "meaning");
		// The derived forms field joins the three forms with en dashes, e.g. base "go", past
		// "went" and pp "gone" give "go – went – gone".
		for (BaseObject b : rows)
			b.set("forms", b.get("base") + " – " + b.get("past") + " – " + b.get("pp"));
		// The adapter is built with forms and meaning as its keys, so forms must be filled in
		// before SetItems.
		BaseLvAdapter adapter = new BaseLvAdapter(getActivity(), "forms", "meaning");
		adapter.SetItems(rows);
		((ListView) view.findViewById(R.id.lv)).setAdapter(adapter);
	}
}

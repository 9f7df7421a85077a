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
import com.renvinor.frame.utils.XulyFile;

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
		ArrayList<BaseObject> rows = new ArrayList<BaseObject>();
		for (String line : XulyFile.getStringfromFile(getActivity(), "irregular_verbs.txt").split("\n")) {
			String[] p = line.trim().split(",", 4);
			if (p.length < 4)
				continue;
			BaseObject b = new BaseObject();
			b.set("forms", p[0] + " – " + p[1] + " – " + p[2]);
			b.set("meaning", p[3]);
			rows.add(b);
		}
		BaseLvAdapter adapter = new BaseLvAdapter(getActivity(), "forms", "meaning");
		adapter.SetItems(rows);
		((ListView) view.findViewById(R.id.lv)).setAdapter(adapter);
	}
}

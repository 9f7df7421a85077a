/*
 * Lists the stored words of the day with a readable date and opens the chosen one on screen 17.
 * DbController.getWordOfDayTrongDbDenHomnay supplies the rows, and NgayDuongLich turns each row's
 * DATE code into a derived ngay field. A tap saves the row's WORD and DATE in
 * detailsWordOfDayState before the push. DetailWordOfDayFm then uses that DATE to pick the right
 * row when one word has several days.
 */
package com.telvadex.evdict.logic_wordofday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.enum_definition.WordDayEnum;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import common_logic.NgayDuongLich;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen 6: the stored words of the day up to today, newest first; a day opens screen 17.
 */
public class WordOfDayFm extends MyBaseFragmentWithToolbar {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		sTitle = getString(R.string.word_of_day);
		super.onViewCreated(view, savedInstanceState);
		// The adapter is built with WORD and ngay as its keys, and ngay is filled in below before
		// SetItems.
		final BaseLvAdapter adapter = new BaseLvAdapter(getActivity(), WordDayEnum.WORD, "ngay");
		ArrayList<BaseObject> days = DbController.getWordOfDayTrongDbDenHomnay(getActivity());
		for (BaseObject b : days) {
			NgayDuongLich n = NgayDuongLich.forApp_GetNgayModelFromDateCode(b.get(WordDayEnum.DATE));
			// ngay is day/month/year with day and month padded to two digits, e.g. day 5 and month
			// 3 give "05/03/" followed by the unpadded year. Locale.US keeps the digits ASCII
			// whatever the device language.
			b.set("ngay", String.format(Locale.US, "%02d/%02d/%d", n.ngay, n.thang, n.nam));
		}
		adapter.SetItems(days);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				BaseObject b = adapter.getItem(position);
				// Both WORD and DATE are kept because the detail screen queries by word and then
				// matches the date.
				MyGlobal.userSetting.detailsWordOfDayState.word = b.get(WordDayEnum.WORD);
				MyGlobal.userSetting.detailsWordOfDayState.date = b.get(WordDayEnum.DATE);
				MyGlobal.saveUserSettings(getActivity());
				((HomeActivityLifeCycle) getParent()).pushNewFragment(17);
			}
		});
	}
}

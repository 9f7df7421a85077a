/*
 * Lists the headings of the grammar.pdf asset and opens MyPdfViewerActivity at the chosen
 * heading's page. The headings come from grammar_contents.txt, split into page and title, and each
 * tap sends the file name and a zero-based page as intent extras.
 */
package com.telvadex.evdict.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict.ui.home.MyPdfViewerActivity;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.database.BaseObject;

import java.util.ArrayList;

/**
 * Screens 21 and 12: the contents of grammar.pdf ("page|title" lines of grammar_contents.txt); a
 * title opens the PDF viewer at its page.
 */
public class GrammarPdfFm extends MyBaseFragmentWithToolbar {
	static final String PDF_FILE = "grammar.pdf";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The separator is given escaped, as a regular expression for a literal "|", and each line
		// yields page then title, in that order.
		ArrayList<BaseObject> rows = BaseLvAdapter.docFile(getActivity(), "grammar_contents.txt", "\\|", "page", "title");
		final BaseLvAdapter adapter = new BaseLvAdapter(getActivity(), "title", "page");
		adapter.SetItems(rows);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// For example, a heading listed at page 12 is sent to the viewer as page 11.
				Intent i = new Intent(getActivity(), MyPdfViewerActivity.class);
				i.putExtra("pdf_file", PDF_FILE);
				// pages are numbered from 1 in the contents, from 0 in the viewer
				i.putExtra("page", adapter.getItem(position).getInt("page") - 1);
				startActivity(i);
			}
		});
	}
}

/*
 * Adapts a list of BaseObject rows to the platform's two-line list item. The title and subtitle
 * values come from two keys chosen at construction, by default the word and its thumbnail
 * description. docFile separately parses separator-delimited asset text into such rows.
 */
package com.telvadex.evdict.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enum_definition.DictEnum;
import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.utils.XulyFile;

import java.util.ArrayList;
import java.util.List;

/**
 * One two-line row per BaseObject: the value under keyTitle, and under keySub (for a stored row
 * without THUMB_DESCRIPTION, its content as one line of plain text).
 */
public class BaseLvAdapter extends BaseAdapter {
	Context context;
	String keyTitle, keySub;
	List<BaseObject> items = new ArrayList<BaseObject>();

	public BaseLvAdapter(Context context) {
		this(context, DictEnum.WORD, DictEnum.THUMB_DESCRIPTION);
	}

	public BaseLvAdapter(Context context, String keyTitle, String keySub) {
		this.context = context;
		this.keyTitle = keyTitle;
		this.keySub = keySub;
	}

	/**
	 * The lines of an asset that split into as many fields as keys, each as a row of those keys.
	 */
	public static ArrayList<BaseObject> docFile(Context context, String asset, String separator, String... keys) {
		ArrayList<BaseObject> rows = new ArrayList<BaseObject>();
		for (String line : XulyFile.getStringfromFile(context, asset).split("\n")) {
			// The separator is a regular expression, and the limit leaves any further separators
			// in the last field. For example, keys word and content with separator "\\|" turn
			// "a|b|c" into word "a" and content "b|c".
			String[] p = line.trim().split(separator, keys.length);
			// Lines with too few fields, blank ones included, are skipped.
			if (p.length < keys.length)
				continue;
			BaseObject b = new BaseObject();
			for (int i = 0; i < keys.length; i++)
				b.set(keys[i], p[i]);
			rows.add(b);
		}
		return rows;
	}

	/**
	 * The list is held as given; the adapter does not refresh itself here.
	 */
	public void SetItems(List<BaseObject> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BaseObject getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused instead of inflating a new one.
		View v = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		BaseObject b = getItem(position);
		String sub = b.get(keySub);
		// Only with the default subtitle key: the HTML content is stripped of tags and its
		// whitespace collapsed, so "<b>cat</b>\n  noun" shows as "cat noun".
		if (sub == null && keySub.equals(DictEnum.THUMB_DESCRIPTION) && b.get(DictEnum.DESCRIPTION) != null)
			sub = Html.fromHtml(b.get(DictEnum.DESCRIPTION)).toString().trim().replaceAll("\\s+", " ");
		((TextView) v.findViewById(android.R.id.text1)).setText(b.get(keyTitle));
		((TextView) v.findViewById(android.R.id.text2)).setText(sub);
		return v;
	}
}

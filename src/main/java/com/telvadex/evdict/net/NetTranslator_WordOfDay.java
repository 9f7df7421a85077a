package com.telvadex.evdict.net;

import android.text.TextUtils;

import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.enum_definition.DbVietnamEnum;
import com.enum_definition.DictEnum;
import com.enum_definition.WordDayEnum;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.net.BaseNetSupport;
import com.renvinor.frame.utils.Mlog;

import common_logic.NgayDuongLich;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The online services: translation, and the maker's words of the day.
 */
public class NetTranslator_WordOfDay {
	static final String URL_TRANSLATE = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&sl=%s&tl=%s&q=%s";
	static final String URL_WORD_OF_DAY = "https://api.telvadex.com/evdict/wordofday";

	/**
	 * Translates word EN-VI when the BaseObject's lang is true, else VI-EN, and puts the HTML
	 * under the word itself. The reply is [[[part, source, ...], ...], ...].
	 */
	public static BaseObject translate(String word, BaseObject baseObject) throws Exception {
		boolean en = baseObject.getBool(DictEnum.LANG);
		String res = BaseNetSupport.method_GET(String.format(URL_TRANSLATE, en ? "en" : "vi", en ? "vi" : "en",
				URLEncoder.encode(word, "UTF-8")));
		JSONArray parts = new JSONArray(res).getJSONArray(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length(); i++)
			sb.append(parts.getJSONArray(i).getString(0));
		baseObject.set(word, "<h2>" + TextUtils.htmlEncode(word) + "</h2><p>" + TextUtils.htmlEncode(sb.toString()) + "</p>");
		return baseObject;
	}

	/**
	 * Stores the days the server lists ([{word, date: yyyy-MM-dd, content}], oldest first) that
	 * word_of_day lacks, under NgayDuongLich date codes.
	 */
	public static Boolean getNetWordOfDay(HomeActivityLifeCycle ins) {
		try {
			JSONArray days = new JSONArray(BaseNetSupport.method_GET(URL_WORD_OF_DAY));
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			ins.checkRelease_KhoiTaolaiDB();
			for (int i = 0; i < days.length(); i++) {
				JSONObject d = days.getJSONObject(i);
				Calendar c = Calendar.getInstance();
				c.setTime(f.parse(d.getString("date")));
				String date = NgayDuongLich.forApp_GetStringDateCodeFromCalendar(c);
				if (ins.dbVietnamSupport.count(DbVietnamEnum.WORDOFDAY, WordDayEnum.DATE + " = ?", new String[] { date }) > 0)
					continue;
				BaseObject b = new BaseObject();
				b.set(WordDayEnum.WORD, d.getString("word"));
				b.set(WordDayEnum.DATE, date);
				b.set("content", d.getString("content"));
				DbController.addWordDay(ins, b);
			}
			return BaseTask.TASK_DONE;
		} catch (Exception e) {
			Mlog.E("getNetWordOfDay: " + e);
			return BaseTask.TASK_FAILED;
		}
	}
}

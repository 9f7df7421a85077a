/*
 * Tests the word-of-the-day list and detail screen through the UI, and DbController's date
 * filtering directly. day() builds the stored date code for a day counted from today, and store()
 * inserts one row with that date. The two filtering tests first empty the word_of_day table, so
 * only the rows they store count.
 */
package com.telvadex.evdict.logic_wordofday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.net.BaseNetSupport;
import com.telvadex.evdict.AppTest;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;
import com.velnobex.MyGlobal;

import common_logic.NgayDuongLich;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class WordOfDayTest extends AppTest {

	/**
	 * The code is year, month and day as eight digits, as the substrings taken from it for the
	 * list's date label show.
	 */
	static String day(int fromToday) {
		return NgayDuongLich.forApp_GetStringDateCodeFromCalendar(NgayDuongLich.getCalendarFromNgayset(
				NgayDuongLich.getModelTangGiamField(NgayDuongLich.getHomnayInstance(), Calendar.DAY_OF_MONTH, fromToday)));
	}

	static void store(HomeActivityLifeCycle home, String word, int fromToday) {
		BaseObject b = new BaseObject();
		b.set("word", word);
		b.set("date", day(fromToday));
		b.set("content", "<p>" + word + "</p>");
		DbController.addWordDay(home, b);
	}

	@Test
	public void fetchedDaysListUpToTodayAndOneShowsSpeaksOpensItsWordAndItsVideo() {
		home();
		app.tab(4);
		app.tap("Word of the day");
		// newest first, today's last: tomorrow's is not listed yet
		assertEquals(Arrays.asList("journey", day(0).substring(6) + "/" + day(0).substring(4, 6) + "/" + day(0).substring(0, 4),
				"apple"), app.texts().subList(3, 6));
		assertTrue(app.texts().contains("perseverance"));
		assertTrue(!app.texts().contains("tomorrow"));
		app.tap("apple");
		// Opening an entry sets the static VIDEO_ID from its content.
		assertEquals("Xg7cQ2Lr9Tk", DetailWordOfDayFm.VIDEO_ID);
		assertTrue(app.texts().contains("danh từ quả táo An apple a day keeps the doctor away."));
		app.tap("Watch the video");
		Intent video = app.outsideIntents.get(app.outsideIntents.size() - 1);
		assertEquals("https://www.youtube.com/watch?v=Xg7cQ2Lr9Tk", video.getDataString());
		app.tap("iv_volumn");
		assertTrue(requested("/translate_tts", "q=apple"));
		app.tap("iv_dic");
		// Opening the word in the dictionary pushes screen 2 onto tab 5's stack above 5, 6 and 17,
		// and lookupState holds the dictionary row with id 4.
		assertEquals(Arrays.asList(5, 6, 17, 2), MyGlobal.userSetting.historyTabStacks.get(5));
		assertEquals("4", MyGlobal.userSetting.lookupState.word.get("id"));
		app.back();
		app.back();
		app.tap("journey");
		// "journey" has no video, so its button is hidden, and it is not in the dictionary, so the
		// dictionary button only shows a toast.
		assertEquals(View.GONE, app.top().findViewById(R.id.btn_video).getVisibility());
		app.tap("iv_dic");
		assertEquals(app.top().getString(R.string.not_in_dictionary), ShadowToast.getTextOfLatestToast());
		// without the server the stored days still list
		String setting = System.getProperty(BaseNetSupport.SERVER_SETTING);
		System.setProperty(BaseNetSupport.SERVER_SETTING, "http://localhost:1");
		// Restarting with the server unreachable rebuilds the app as after a reclaimed process.
		app.restart();
		app.back();
		assertTrue(app.texts().contains("curious"));
		System.setProperty(BaseNetSupport.SERVER_SETTING, setting);
	}

	@Test
	public void getWordDayStopsAtTheDay29DaysBeforeItsFirstUse() {
		HomeActivityLifeCycle home = home();
		// Clearing the table leaves only the rows stored below.
		home.dbVietnamSupport.rawQuery("DELETE FROM word_of_day");
		store(home, "older", -30);
		store(home, "cutoff", -29);
		store(home, "recent", -10);
		store(home, "today", 0);
		// Rows from 30 and 29 days ago are both left out while those from 10 days ago and today
		// stay, newest first.
		assertEquals(Arrays.asList("today", "recent"), words(DbController.getWordDay(home, null)));
	}

	@Test
	public void theListKeepsTodayAndEarlierButNotTomorrow() {
		HomeActivityLifeCycle home = home();
		home.dbVietnamSupport.rawQuery("DELETE FROM word_of_day");
		store(home, "yesterday", -1);
		store(home, "today", 0);
		store(home, "tomorrow", 1);
		// Tomorrow's row is left out and the rest come newest first.
		assertEquals(Arrays.asList("today", "yesterday"), words(DbController.getWordOfDayTrongDbDenHomnay(home)));
	}
}

/*
 * Covers features that go through the network or other apps: the translator's calls to the server,
 * handwriting, voice and paste input, and speech fetched for a word. The server address is the
 * system property BaseNetSupport.SERVER_SETTING, which one test points at a port where nothing
 * answers and then puts back, because the server started by AppTest is shared by every test in the
 * class.
 */
package com.telvadex.evdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.webkit.WebView;
import android.widget.EditText;

import com.renvinor.frame.net.BaseNetSupport;
import com.telvadex.evdict.logic_vechu.InputDrawActivity;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class NetworkTest extends AppTest {

	/**
	 * The HTML last loaded into the given WebView of the activity.
	 */
	String shown(Activity a, int webView) {
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void translatorTranslatesBothWaysThroughTheServiceAndShowsNoDataWhenItFails() {
		HomeActivityLifeCycle home = home();
		app.tab(3);
		app.type("hello world");
		app.tap("Translate");
		assertTrue(shown(home, R.id.wv_result).contains("<p>xin chào thế giới</p>"));
		// The direction toggle is flipped, so the next text is Vietnamese and the result English.
		app.tap("EN → VI");
		app.type("chào buổi sáng bạn");
		app.tap("Translate");
		assertTrue(shown(home, R.id.wv_result).contains("<p>good morning you</p>"));
		String server = System.getProperty(BaseNetSupport.SERVER_SETTING);
		try {
			// a port where nothing answers
			System.setProperty(BaseNetSupport.SERVER_SETTING, "http://localhost:1");
			app.tap("Translate");
			assertTrue(shown(home, R.id.wv_result).contains("Không tìm thấy dữ liệu"));
		} finally {
			// Restored in finally so a failing check cannot leave later tests pointed at port 1.
			System.setProperty(BaseNetSupport.SERVER_SETTING, server);
		}
		// With no active network the app shows a toast instead of sending a request.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.tap("Translate");
		assertEquals(home.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handwritingVoiceAndPasteSearchTheirText() {
		HomeActivityLifeCycle home = home();
		app.tap("iv_input_draw");
		assertTrue(app.top() instanceof InputDrawActivity);
		// A stroke is x,y pairs in fl_draw's coordinates: three points going down, then three
		// going across.
		app.stroke("fl_draw", 10, 10, 12, 40, 12, 80);
		app.stroke("fl_draw", 0, 40, 20, 41, 40, 40);
		// Only the recognizer's candidates and the Clear button are shown, in this order.
		assertEquals(Arrays.asList("t", "x", "an", "at", "Clear"), app.texts());
		app.tap("at");
		EditText field = (EditText) home.findViewById(R.id.et_search);
		assertEquals("at", field.getText().toString());
		app.tap("iv_input_voice");
		Intent voice = app.outsideIntents.get(app.outsideIntents.size() - 1);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		ArrayList<String> heard = new ArrayList<>(Arrays.asList("cat", "cap"));
		// Delivers the recognizer's result as the voice app would; the first heard text, "cat",
		// fills the search field.
		shadowOf(home).receiveResult(voice, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		app.settle();
		assertEquals("cat", field.getText().toString());
		((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "dog"));
		app.tap("iv_input_paste");
		assertEquals("dog", field.getText().toString());
		// Pasting also runs the search, so the list's first row is the pasted word.
		assertEquals("dog", ((com.telvadex.evdict.adapter.BaseLvAdapter) ((android.widget.ListView) home.findViewById(R.id.lv))
				.getAdapter()).getItem(0).get("word"));
	}

	@Test
	public void aForeignWordWithoutTtsDataIsPlayedFromTheSpeechService() throws Exception {
		// Every media source reports a length of 500 ms and no preparation delay, so the player
		// can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// player is static; clearing it makes the wait below see only the player this test
		// creates.
		MyTTS_Utils.player = null;
		home();
		// "app" only narrows the list; the word opened is "apple".
		app.type("app");
		app.tap("apple");
		app.tap("Speak");
		// Waits at most 50 settle rounds for the fetched speech to get a player.
		for (int i = 0; i < 50 && MyTTS_Utils.player == null; i++)
			app.settle();
		assertTrue(requested("/translate_tts", "tl=en&q=apple"));
		// The clip has started playing; the file checked next holds 44 bytes before the sound plus
		// 800 for each of the five letters of "apple", 4044 bytes in all.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MyTTS_Utils.player).getState());
		// a tenth of a second of 8 kHz sound per character, at least two tenths
		assertEquals(44 + 800 * 5, new File(app.top().getCacheDir(), "tts.wav").length());
	}
}

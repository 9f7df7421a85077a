/*
 * Downloads speech audio for a text on a background thread, writes it to a cache file, and hands
 * playback back to the UI thread. Only one MediaPlayer is kept at a time.
 */
package com.telvadex.evdict;

import android.app.Activity;
import android.media.MediaPlayer;

import com.renvinor.frame.net.BaseNetSupport;
import com.renvinor.frame.utils.Mlog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * Speaks a text without a TTS engine: the online speech service's audio, played by a MediaPlayer.
 */
public class MyTTS_Utils {
	static final String URL_TTS = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=%s&q=%s";
	static MediaPlayer player;

	public static void speakTTS(final String text, final Activity activity, final boolean isForeign) {
		// A separate thread, because Android forbids network calls on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// The language code is "en" for foreign text and "vi" otherwise; the text is
					// URL-encoded so that spaces and diacritics survive in the query.
					byte[] audio = BaseNetSupport.getBytes(String.format(URL_TTS, isForeign ? "en" : "vi",
							URLEncoder.encode(text, "UTF-8")));
					// The same file name is used on every call, so each download overwrites the
					// previous audio.
					final File f = new File(activity.getCacheDir(), "tts.wav");
					FileOutputStream out = new FileOutputStream(f);
					out.write(audio);
					out.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							play(f);
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and nothing is spoken.
					Mlog.E("speakTTS: " + e);
				}
			}
		}.start();
	}

	static void play(File f) {
		try {
			// The previous player is released before a new one is made, so at most one plays and
			// its resources are freed.
			if (player != null)
				player.release();
			player = new MediaPlayer();
			player.setDataSource(f.getAbsolutePath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			Mlog.E("play: " + e);
		}
	}
}

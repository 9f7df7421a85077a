/*
 * Exercises helper routines directly rather than through the app's screens: Compressor's packing
 * round trip, XulyFile's unzip, asset copy and size helpers, and UtilsApp.loadDataWv's rewriting
 * of crawled HTML before a WebView shows it. Each test builds what it needs itself: a plain
 * Activity from Robolectric as its Context, temporary files, or a bare WebView. The tests share no
 * state except the static DetailWordOfDayFm.VIDEO_ID, which the last test clears before use.
 */
package com.telvadex.evdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.telvadex.evdict.database.Compressor;
import com.telvadex.evdict.logic_wordofday.DetailWordOfDayFm;
import com.telvadex.evdict.utils.UtilsApp;
import com.renvinor.frame.utils.XulyFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void compressorGivesTheTextBackWhereverTheIdPutsItsExtraByte() {
		Compressor c = new Compressor();
		String html = "<h2>danh từ</h2><h5>quả táo</h5>";
		// id 4: the extra byte goes inside the compressed bytes
		assertEquals(html, c.decompressToStringWithDecrypt(4, c.compressWithEncrypt(4, html)));
		// id 9 with 9 compressed bytes: past their end, so none goes in
		byte[] packed = c.compressWithEncrypt(9, "a");
		// Equal lengths show that no byte was inserted; with one added, the packed array would be
		// one byte longer than plain compression.
		assertEquals(c.compress("a".getBytes()).length, packed.length);
		assertEquals("a", c.decompressToStringWithDecrypt(9, packed));
		// Bytes that are not a zlib stream make decompressWithDecrypt return null instead of
		// throwing.
		assertNull(c.decompressWithDecrypt(4, "no zlib stream here".getBytes()));
	}

	@Test
	public void unzipExtractsFilesAndFoldersCallsBackAndSkipsEntriesOutsideTheTarget() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The zip and the target folder share one parent, so an entry that climbs out of target
		// with "../" would land directly in base.
		File base = Files.createTempDirectory("unzip").toFile(), target = new File(base, "out"), zip = new File(base, "z.zip");
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
		// "dir/" is a folder entry with no data; every other entry holds its own name as content,
		// so a file's bytes can be checked against its path.
		for (String name : new String[] { "dir/", "dir/a.txt", "b.txt", "../evil.txt" }) {
			z.putNextEntry(new ZipEntry(name));
			if (!name.endsWith("/"))
				z.write(name.getBytes());
		}
		z.close();
		AtomicReference<Object> called = new AtomicReference<>();
		XulyFile.unzipAndWriteFile(zip, target, a, (data, type) -> called.set(data));
		// Waits by polling: each round sleeps 10 ms and then runs the main looper's pending tasks,
		// for at most 200 rounds, about two seconds, stopping as soon as the callback has set a
		// value.
		for (int i = 0; i < 200 && called.get() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The callback's data is the value true once extraction finishes.
		assertEquals(true, called.get());
		assertArrayEquals("dir/a.txt".getBytes(), Files.readAllBytes(new File(target, "dir/a.txt").toPath()));
		assertTrue(new File(target, "b.txt").isFile());
		// "../evil.txt" would resolve to base/evil.txt; its absence shows that the entry was
		// skipped.
		assertFalse(new File(base, "evil.txt").exists());
	}

	@Test
	public void fileHelpersCopyAnAssetAndRoundSizesDown() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		File copy = new File(a.getCacheDir(), "phrases.txt");
		XulyFile.copyFileFromAsset(a, "phrases.txt", copy);
		assertEquals(new File("src/main/assets/phrases.txt").length(), copy.length());
		RandomAccessFile f = new RandomAccessFile(copy, "rw");
		// 1.5 MiB, 1572864 bytes, reports as 1, so the size is rounded down, not to the nearest.
		f.setLength(1024 * 1024 * 3 / 2);
		f.close();
		assertEquals(1, XulyFile.getFileSizeInMb(copy));
		f = new RandomAccessFile(copy, "rw");
		// One byte short of a mebibyte reports as 0.
		f.setLength(1024 * 1024 - 1);
		f.close();
		assertEquals(0, XulyFile.getFileSizeInMb(copy));
		File dir = a.getCacheDir();
		// The helper's figure is allowed to differ by one megabyte from the free space read
		// separately here.
		assertTrue(Math.abs(dir.getFreeSpace() / (1024 * 1024) - XulyFile.getMBStorageAvailable(dir)) <= 1);
	}

	@Test
	public void loadDataWvCleansCrawledMarkupAndTakesTheVideoOut() {
		WebView wv = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
		// VIDEO_ID is static, so it is cleared first to make the value checked below come from
		// this call alone.
		DetailWordOfDayFm.VIDEO_ID = null;
		// The input holds each case the cleaner handles: a table with an inline background style,
		// a table of class prettytable, the related-words heading, a span of class type, and a
		// video iframe between two paragraphs.
		UtilsApp.loadDataWv(wv, "<p>a</p><table style='background:#E9F7FC;color:red'><tr><td>bad</td></tr></table>tail"
				+ "<table class='prettytable'><tr><td>x</td></tr></table><h2> Các từ liên quan</h2><span class='type'>n</span>"
				+ "<iframe src=\"https://www.youtube.com/embed/abc123?rel=0\"></iframe><p>after</p>");
		String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
		assertFalse(html.contains("bad"));
		// The styled table goes with all its content, while the prettytable table stays but loses
		// its rows.
		assertTrue(html.contains("<p>a</p>tail<table class='prettytable'></table>"));
		assertTrue(html.contains("<h2> Các từ liên quan</h2><h3> Từ đồng nghĩa</h3>"));
		assertTrue(html.contains("<span style=\"font-style: italic;color:red;font-weight: bold;font-size: 20px;"
				+ "text-decoration: underline;\"><br>n</span>"));
		assertFalse(html.contains("iframe"));
		assertTrue(html.contains("<p>after</p>"));
		// The id is taken from the embed URL's path, without its query string.
		assertEquals("abc123", DetailWordOfDayFm.VIDEO_ID);
		// The page loads with the app's asset folder as its base, so relative references in the
		// HTML resolve to bundled assets.
		assertEquals("file:///android_asset/", shadowOf(wv).getLastLoadDataWithBaseURL().baseUrl);
	}
}

/*
 * Static file helpers that read bundled assets into bytes or text, copy assets to files, report
 * file size and free space in whole megabytes, and locate the app's external files directory as a
 * download folder. Unzipping runs through XulyFileTask, an AsyncTask. It shows a progress dialog
 * on the UI thread, extracts entries in the background, then dismisses the dialog and calls the
 * delegate.
 */
package com.renvinor.frame.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.renvinor.frame.delegate.Idelegate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XulyFile {
	/**
	 * Reads the whole asset in one read call into a buffer sized from available(). Any IOException
	 * is rethrown as an unchecked RuntimeException.
	 */
	public static byte[] getByteStringfromFile(Context _context, String _sName) {
		InputStream _inputStream = null;
		byte[] buffer = null;
		try {
			_inputStream = _context.getAssets().open(_sName);
			int size = _inputStream.available();
			buffer = new byte[size];
			_inputStream.read(buffer);
			_inputStream.close();
			return buffer;
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static long getFileSizeInMb(File _target) {
		long length = _target.length();
		// Integer division truncates. A 1,572,864-byte file (1.5 MB) yields 1, and anything under
		// 1,048,576 bytes yields 0.
		long lengthInMb = length / (1024 * 1024);
		return lengthInMb;
	}

	//lấy ra dung lượng còn trống trong sdết bị
	public static long getMBStorageAvailable(File _target) {
		try {
			// Two truncating divisions by 1024 turn bytes into megabytes. Any exception, such as a
			// SecurityException from getFreeSpace, yields 0 instead of propagating.
			long kb = _target.getFreeSpace() / 1024;
			long mg = kb / 1024;
			return mg;
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Reads the asset the same way as getByteStringfromFile, then decodes it with the platform
	 * default charset and trims leading and trailing whitespace.
	 */
	public static String getStringfromFile(Context context2, String _s2) {

		InputStream inputStream = null;
		byte[] buffer = null;
		try {
			inputStream = context2.getAssets().open(_s2);
			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer).trim();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static boolean checkIfFileDownloaded(Context _context, String _sNameFile) {
		// Only tests for existence under getLocationDownloadFile, so a directory with that name
		// also counts as downloaded.
		File _f = new File(getLocationDownloadFile(_context), _sNameFile);

		if (_f.exists())
			return true;

		return false;
	}

	public static String getLocationDownloadFile(Context _context) {
		return _context.getExternalFilesDir(null).getAbsolutePath();
	}

	public static void unzipAndWriteFile(File _fZip, File _targetDirectory, Activity _activity, Idelegate _ide) {
		// Returns at once. Extraction and the delegate callback happen later on the task's
		// threads.
		new XulyFileTask(_fZip, _targetDirectory, _activity, _ide).execute();
	}

	public static void copyFileFromAsset(Context _context, String srcPath, File destPath) {
		AssetManager assetManager = _context.getAssets();

		InputStream in = null;
		OutputStream out = null;

		// Every exception is caught and logged, so callers get no failure signal. The streams are
		// closed only when the copy succeeds.
		try {
			in = assetManager.open(srcPath);
			out = new FileOutputStream(destPath);

			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (Exception ex) {
			Log.e("tag", "Failed to copy asset file: " + srcPath, ex);
		}
	}

	public static void copyFileFromAsset(Context _context, String srcPath, String destPath) {
		AssetManager assetManager = _context.getAssets();

		InputStream in = null;
		OutputStream out = null;

		// Catches only IOException, unlike the File overload, so runtime exceptions reach the
		// caller.
		try {
			in = assetManager.open(srcPath);
			File _target = new File(destPath);
			out = new FileOutputStream(_target);

			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (IOException ex) {
			Log.e("tag", "Failed to copy asset file: " + srcPath, ex);
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller owns
	 * both.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	public static class XulyFileTask extends AsyncTask<Void, Void, Void> {
		File zipFile;
		File targetDirectory;
		Activity activity;
		Idelegate ide;
		ProgressDialog pg;

		public XulyFileTask(File _fZip, File _targetDirectory, Activity _activity, Idelegate _ide) {
			zipFile = _fZip;
			targetDirectory = _targetDirectory;
			activity = _activity;
			ide = _ide;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Wrapped in try so a dialog failure does not stop the task. pg can then stay
				// null, and the try in onPostExecute absorbs the failed dismiss.
				pg = new ProgressDialog(activity);
				pg.setMessage("Please wait for unziping ...");
				pg.show();
				pg.setCancelable(false);
			} catch (Exception ex) {
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				pg.dismiss();
			} catch (Exception ex) {

			}
			// Runs after every execution with true and 0, even when doInBackground stopped on a
			// caught exception, because it returns null either way.
			ide.callBack(true, 0);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
				ZipEntry ze = null;
				byte[] buffer = new byte[8192];
				String targetPath = targetDirectory.getCanonicalPath();
				while ((ze = zin.getNextEntry()) != null) {
					File path = new File(targetDirectory, ze.getName());
					// bỏ qua mục nén trỏ ra ngoài thư mục đích
					String entryPath = path.getCanonicalPath();
					// An entry is kept only if its canonical path equals the target or starts with
					// target plus separator. With target /data/out, the entry "../x" resolves to
					// /data/x and is skipped. The separator also stops /data/outside from
					// matching.
					if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator))
						continue;
					File dir = ze.isDirectory() ? path : path.getParentFile();
					// A failed mkdirs throws FileNotFoundException, which is caught below and ends
					// extraction of all remaining entries.
					if (!dir.isDirectory() && !dir.mkdirs()) {
						throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
					}
					if (ze.isDirectory())
						continue;
					FileOutputStream fout = new FileOutputStream(path);
					try {
						// read returns -1 at the end of the current entry, not of the archive, so
						// the outer loop moves on to the next entry.
						for (int c = zin.read(buffer); c != -1; c = zin.read(buffer)) {
							fout.write(buffer, 0, c);
						}
					} finally {
						fout.close();
					}
				}
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return null;
		}

	}
}

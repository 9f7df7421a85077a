/*
 * Wraps one SQLite file whose path and table layout are fixed at construction. Every query method
 * first goes through getWritableDatabase, which opens the file lazily and copies the bundled asset
 * into place when the file is absent. read turns cursors into BaseObject rows, and writes pass
 * through toValues, which keeps only the columns listed for the target table. All methods share
 * one connection, which stays open until close.
 */
package com.renvinor.frame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvinor.frame.utils.XulyFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An SQLite file at path, copied from the asset of the same content when missing. tables and keys
 * give each table's own columns: only those are written.
 */
public class BaseDb {
	Context context;
	String path, assetName;
	String[] tables;
	String[][] keys;
	SQLiteDatabase db;

	public BaseDb(Context context, String path, String assetName, String[] tables, String[][] keys) {
		this.context = context;
		this.path = path;
		this.assetName = assetName;
		this.tables = tables;
		this.keys = keys;
	}

	/**
	 * Synchronized together with close, so one thread cannot open the connection while another is
	 * closing the same field.
	 */
	public synchronized void checkRelease_OpenDb() {
		if (db != null && db.isOpen())
			return;
		File f = new File(path);
		if (!f.exists()) {
			// Parent folders are created first, so the asset copy has a directory to write into.
			f.getParentFile().mkdirs();
			XulyFile.copyFileFromAsset(context, assetName, f);
		}
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public synchronized void close() {
		if (db != null)
			db.close();
		db = null;
	}

	public SQLiteDatabase getWritableDatabase() {
		checkRelease_OpenDb();
		return db;
	}

	/**
	 * A SELECT gives its rows; any other statement is run and gives none.
	 */
	public ArrayList<BaseObject> rawQuery(String sql) {
		SQLiteDatabase d = getWritableDatabase();
		// The trimmed, lower-cased copy is used only for the test; the original text is what runs.
		// For example, "  SELECT ..." still counts as a query.
		String s = sql.trim().toLowerCase();
		if (!s.startsWith("select") && !s.startsWith("pragma")) {
			d.execSQL(sql);
			return new ArrayList<BaseObject>();
		}
		return read(d.rawQuery(sql, null));
	}

	public ArrayList<BaseObject> selectRow(String table, String keyColumn, String value) {
		// The value is bound as an argument rather than spliced into the SQL.
		return read(getWritableDatabase().query(table, null, keyColumn + " = ?", new String[] { value }, null, null, null));
	}

	public int count(String table, String where, String[] args) {
		return (int) DatabaseUtils.queryNumEntries(getWritableDatabase(), table, where, args);
	}

	/**
	 * False when any row fails, for instance on a unique column that already holds its value.
	 */
	public boolean insertListIntoTable(ArrayList<BaseObject> list, String table) {
		boolean ok = true;
		for (BaseObject b : list) {
			try {
				// Each row is inserted on its own with no transaction, so one failure neither
				// stops the later rows nor undoes the earlier ones.
				getWritableDatabase().insertOrThrow(table, null, toValues(b, table));
			} catch (Exception e) {
				ok = false;
			}
		}
		return ok;
	}

	public boolean update(BaseObject obj, String table, String keyColumn) {
		// The key value is read from the object itself; false means no row matched it.
		return getWritableDatabase().update(table, toValues(obj, table), keyColumn + " = ?",
				new String[] { obj.get(keyColumn) }) > 0;
	}

	public void deleteRowInTable(String table, String keyColumn, String value) {
		getWritableDatabase().delete(table, keyColumn + " = ?", new String[] { value });
	}

	ContentValues toValues(BaseObject b, String table) {
		ContentValues cv = new ContentValues();
		// table must appear in tables; otherwise indexOf gives -1 and this access throws.
		String[] columns = keys[Arrays.asList(tables).indexOf(table)];
		for (String c : columns) {
			// Keys missing from the object are skipped, so update leaves those columns untouched.
			// Keys outside the table's list, such as thumb_description, are never written.
			if (!b.values.containsKey(c))
				continue;
			Object v = b.values.get(c);
			// An explicit null becomes SQL NULL, bytes become a BLOB, and anything else is stored
			// as text, so an Integer 5 is stored as "5".
			if (v == null)
				cv.putNull(c);
			else if (v instanceof byte[])
				cv.put(c, (byte[]) v);
			else
				cv.put(c, String.valueOf(v));
		}
		return cv;
	}

	static ArrayList<BaseObject> read(Cursor c) {
		ArrayList<BaseObject> rows = new ArrayList<BaseObject>();
		try {
			while (c.moveToNext()) {
				BaseObject b = new BaseObject();
				for (int i = 0; i < c.getColumnCount(); i++) {
					int t = c.getType(i);
					// BLOBs are kept as bytes and NULL as null; every other type is read as a
					// string, so an integer 3 becomes "3".
					b.set(c.getColumnName(i), t == Cursor.FIELD_TYPE_BLOB ? c.getBlob(i)
							: t == Cursor.FIELD_TYPE_NULL ? null : c.getString(i));
				}
				rows.add(b);
			}
		} finally {
			// The cursor is closed even when reading a row throws.
			c.close();
		}
		return rows;
	}
}

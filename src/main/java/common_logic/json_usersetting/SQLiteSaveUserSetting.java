/*
 * Stores the settings JSON as the row with id 1 of table user_setting in user_setting.db. Each
 * static call opens its own helper and closes it in finally. save replaces that row, so the table
 * holds at most one, and getSaveModels reads it back or gives null.
 */
package common_logic.json_usersetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the user's settings as one JSON text in a small SQLite database of the app.
 */
public class SQLiteSaveUserSetting extends SQLiteOpenHelper {
	static final String TABLE = "user_setting";

	SQLiteSaveUserSetting(Context context) {
		super(context, "user_setting.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, json TEXT)");
	}

	/**
	 * Empty, so a raised version number leaves the table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static boolean checkIsHasRecord(Context context) {
		return getSaveModels(context) != null;
	}

	/**
	 * The saved JSON, or null when nothing is saved yet.
	 */
	public static String getSaveModels(Context context) {
		SQLiteSaveUserSetting helper = new SQLiteSaveUserSetting(context);
		try {
			Cursor c = helper.getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " WHERE id = 1", null);
			// An empty table has no first row and gives null, which checkIsHasRecord reads as no
			// saved settings.
			String json = c.moveToFirst() ? c.getString(0) : null;
			c.close();
			return json;
		} finally {
			helper.close();
		}
	}

	public static void save(Context context, String json) {
		SQLiteSaveUserSetting helper = new SQLiteSaveUserSetting(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("id", 1);
			cv.put("json", json);
			// CONFLICT_REPLACE makes a second save overwrite row 1 instead of failing on the
			// primary key.
			helper.getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			helper.close();
		}
	}
}

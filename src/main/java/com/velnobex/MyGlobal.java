/*
 * Process-wide static state: user settings stored as Gson JSON in SQLite, and a storage root path
 * written into GlobalResources. khoitao is the entry point; it loads the saved settings, or
 * creates and saves defaults, and then sets the storage path.
 */
package com.velnobex;

import android.content.Context;
import android.os.Environment;

import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.enum_definition.GlobalResources;
import com.google.gson.Gson;

import common_logic.json_usersetting.SQLiteSaveUserSetting;

public class MyGlobal {
    public static boolean isDeviceHasTTSEngine = false;
    public static String[] idsAnhViet = new String[0];
    public static String[] idsVietAnh = new String[0];
    public static UserSettingModel userSetting;

    public static void khoitao( HomeActivityLifeCycle activity) {
        // Lấy ra cài đặt người dùng đã lưu, nếu chưa có thì tạo mặc định
        if (!SQLiteSaveUserSetting.checkIsHasRecord(activity)) {
            khoitaoUserSettingMacdinh(activity);
        } else {
            getSaveUserSetting(activity);
        }
        // set cho đường dẫn thư mục gốc
        getLocalStorageDirectoryPath(activity);
    }

    public static void getLocalStorageDirectoryPath( HomeActivityLifeCycle activity) {
        String sStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sStorageState)) {
            // Uses the external app files directory when storage is mounted and that directory is
            // non-null, otherwise internal storage. Both paths end with "/" so callers can append
            // file names directly.
            GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH = activity.getExternalFilesDir(null) != null ?
                    activity.getExternalFilesDir(null).getAbsolutePath() + "/" : activity.getFilesDir().getAbsolutePath() + "/";
        } else
        {
            GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH = activity.getFilesDir().getAbsolutePath() + "/";
        }
    }

    static void khoitaoUserSettingMacdinh( Context _context) {
        userSetting = new UserSettingModel();
        saveUserSettings(_context);
    }

    public static void getSaveUserSetting( Context _context) {
        String saveModels = SQLiteSaveUserSetting.getSaveModels( _context );
        // Gson returns null for null or empty JSON, so clone() throws a NullPointerException. The
        // catch then falls back to defaults, which overwrite the saved record.
        UserSettingModel model = new Gson().fromJson(saveModels, UserSettingModel.class);
        try {
            userSetting = (UserSettingModel) model.clone();
        } catch (Exception ex) {
            khoitaoUserSettingMacdinh(_context);
        }
    }

    public static void saveUserSettings( Context _context) {
        Gson gson = new Gson();
        String jon = null;
        // Serialization and save failures are swallowed, so the settings stay in memory only.
        try
        {
            jon = gson.toJson(userSetting);
            SQLiteSaveUserSetting.save( _context, jon);
        }
        catch( Exception ex ) {}
    }

}

/*
 * Static query helpers over two SQLite databases held by HomeActivityLifeCycle: dbForeignSupport,
 * whose dictionary table is getTable(true), and dbVietnamSupport, which holds the getTable(false)
 * dictionary plus the favorite, recent, my_words and word-of-day lists. Most methods call
 * ins.checkRelease_KhoiTaolaiDB() before the first query. The LANG column is compared with the
 * text 'true' or 'false', which is what concatenating a Java boolean into the SQL yields. Search
 * combines a SQL range query with in-memory filtering and Collator sorting. Descriptions read from
 * the foreign table may be decoded with Compressor, using the row's ID.
 */
package com.telvadex.evdict.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.enum_definition.DbForeignEnum;
import com.enum_definition.DbVietnamEnum;
import com.enum_definition.DictEnum;
import com.enum_definition.MyWordEnum;
import com.enum_definition.WordDayEnum;
import com.renvinor.frame.database.BaseDb;
import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.database.SQLiteUtils;
import com.renvinor.frame.utils.VariablesSupport;
import com.velnobex.MyGlobal;

import common_logic.NgayDuongLich;

import common_utils.XulyText;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DbController {
    HomeActivityLifeCycle ins;

    public DbController(HomeActivityLifeCycle ins){
        this.ins = ins;
    }

    /**
     * Returns up to 30 rows from the en-selected dictionary whose key column is at or after the
     * input. Any exception makes the method return the results of searching the fixed word "a"
     * instead.
     */
    public static ArrayList<BaseObject> search(HomeActivityLifeCycle ins, boolean en, String word){
        word = SQLiteUtils.formatInputSQL(word);
        try {
            ins.checkRelease_KhoiTaolaiDB();
            ArrayList<BaseObject> words = new ArrayList<>();
            // An input that formats to the empty string returns an empty list without querying.
            if (word.length() == 0)
                return words;
            String sql;
            if (!en) {
                // The Vietnamese table is matched on word_s against the
                // XulyText.getStringVietThuongVaBoDau form of the input, the foreign table against
                // the lower-cased input.
                sql = "SELECT * FROM " + getTable(en) + " WHERE word_s >= '" + XulyText.getStringVietThuongVaBoDau(word) + "' limit 0,30";
            } else {
                sql = "SELECT * FROM " + getTable(en) + " WHERE word_s >= '" + word.toLowerCase() + "' limit 0,30";
            }
            ArrayList<BaseObject> a = en ? ins.dbForeignSupport.rawQuery(sql) : ins.dbVietnamSupport.rawQuery(sql);
            if (a != null && a.size() > 0) {
                for (BaseObject wd : a) {
                    if (en) {
                        words.add(wd);
                    } else {
                        // For Vietnamese, the range query is only a candidate set; a row is kept
                        // only if its WORD contains the input as typed.
                        if (wd.get(DictEnum.WORD).contains(word))
                            words.add(wd);
                    }
                }
            }
            // LANG is set here only on rows already kept, before the fallback below adds any rows.
            for (BaseObject wd : words) {
                wd.set(DictEnum.LANG, en);
            }

            if(!en) {
                // When the contains filter keeps nothing, every fetched row is returned, sorted
                // alphabetically.
                if (words.size() == 0) {
                    for (BaseObject wd : a) {
                        words.add(wd);
                    }
                    sortKqSearchTiengVietAlphabet(words);
                }else{

                    ArrayList<BaseObject> words1 = new ArrayList<>();
                    ArrayList<BaseObject> words2 = new ArrayList<>();
                    ArrayList<BaseObject> words3 = new ArrayList<>();
                    // Ranks rows in three groups. For input "an": "an" or "an toàn" go first
                    // (exact or starting a phrase), "bình an" goes second (a later word), "ban"
                    // goes last (substring only).
                    for(BaseObject wd : words){
                        if(wd.get(DictEnum.WORD).equals(word) || wd.get(DictEnum.WORD).contains(word + " ")){
                            words1.add(wd);
                        }else if(wd.get(DictEnum.WORD).contains(" " + word)){
                            words2.add(wd);
                        }else{
                            words3.add(wd);
                        }
                    }
                    // Each group is sorted on its own, so the grouping outranks alphabetical
                    // order.
                    sortKqSearchTiengVietAlphabet(words1);
                    sortKqSearchTiengVietAlphabet(words2);
                    sortKqSearchTiengVietAlphabet(words3);
                    words.clear();
                    words.addAll(words1);
                    words.addAll(words2);
                    words.addAll(words3);
                }
            }

            Log.d("a", "a");
            return words;
        }catch (Exception e){
            return search(ins, en, "a");
        }
    }

    // sort theo chữ cái
    static ArrayList<BaseObject> sortKqSearchTiengVietAlphabet(ArrayList<BaseObject> wds) {
        try {
            // Sorts wds in place and returns the same list. The comparator orders each pair with a
            // Vietnamese Collator at PRIMARY strength. It returns -1 whenever str1 sorts first or
            // ties, otherwise 1, and never 0.
            Collections.sort(wds, new Comparator<BaseObject>() {
                @Override
                public int compare(BaseObject wd1, BaseObject wd2) {
                    String str1 = wd1.get(DictEnum.WORD);
                    String str2 = wd2.get(DictEnum.WORD);

                    ArrayList<String> listStr = new ArrayList<>();
                    listStr.add(str1);
                    listStr.add(str2);

                    // Xu ly sorting:
                    Collator usCollator = Collator.getInstance(new Locale("vi"));
                    usCollator.setStrength(Collator.PRIMARY);
                    Collections.sort(listStr, usCollator);
                    if (listStr.get(0).equals(str1)) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        }catch (Exception e){

        }
        return wds;
    }

    private static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x80) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds m to FAVORITE. A failed insert is taken to mean the entry is already there, so the row
     * with that ID is deleted instead. The result is true when the word was added and false when
     * it was removed.
     */
    public static boolean toggleFavorite(HomeActivityLifeCycle ins, BaseObject m){
        ins.checkRelease_KhoiTaolaiDB();
        m.removeMyWord();
        ArrayList<BaseObject> t = new ArrayList<>();
        t.add(m);
        boolean result1 = ins.dbVietnamSupport.insertListIntoTable(t, DbVietnamEnum.FAVORITE);
        if(!result1){
            ins.dbVietnamSupport.deleteRowInTable(DbVietnamEnum.FAVORITE, DictEnum.ID, m.get(DictEnum.ID));
        }
        return result1;
    }

    public static boolean addMyWord(HomeActivityLifeCycle ins, BaseObject m){
        ins.checkRelease_KhoiTaolaiDB();
        m.removeMyWord();
        ArrayList<BaseObject> t = new ArrayList<>();
        t.add(m);
        return ins.dbVietnamSupport.insertListIntoTable(t, DbVietnamEnum.MYWORD);
    }

    public static boolean updateMyWord(HomeActivityLifeCycle ins, BaseObject m){
        ins.checkRelease_KhoiTaolaiDB();
        m.removeMyWord();
        return ins.dbVietnamSupport.update(m, DbVietnamEnum.MYWORD, MyWordEnum.ID);

    }

    /**
     * Deletes any earlier recent row for the same word before inserting, so a word appears once
     * and moves to the newest rowid, which getRecent lists first.
     */
    public static boolean addRecent(HomeActivityLifeCycle ins, BaseObject m){
        ins.checkRelease_KhoiTaolaiDB();
        String recentWord = m.get("word");
        // escape quotes so the word cannot break out of the SQL literal
        if (recentWord != null) {
            // Single quotes are doubled, the SQL string-literal escape, because the word is
            // concatenated into the statement.
            recentWord = recentWord.replace("'", "''");
        }
        ins.dbVietnamSupport.rawQuery("delete from recent where word = '" + recentWord + "'");
        m.removeMyWord();
        ArrayList<BaseObject> t = new ArrayList<>();
        t.add(m);
        return ins.dbVietnamSupport.insertListIntoTable(t, DbVietnamEnum.RECENT);
    }

    public static boolean addWordDay(HomeActivityLifeCycle ins, BaseObject m){
        ins.checkRelease_KhoiTaolaiDB();
        m.removeMyWord();
        ArrayList<BaseObject> t = new ArrayList<>();
        t.add(m);
        return ins.dbVietnamSupport.insertListIntoTable(t, DbVietnamEnum.WORDOFDAY);
    }

    public static ArrayList<BaseObject> getMyWord(HomeActivityLifeCycle ins){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from my_words order by rowid desc";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    /**
     * Looks up exact matches of word in the foreign table and replaces each row's DESCRIPTION
     * bytes with readable text.
     */
    public static ArrayList<BaseObject> getWordDataFromDbForeignByKeyWordofDay(HomeActivityLifeCycle ins, String word){
        ins.checkRelease_KhoiTaolaiDB();
        String safeWord = word == null ? null : word.replace("'", "''");
        String sql = "SELECT * FROM " + getTable(true) + " WHERE word = '" + safeWord + "'";
        ArrayList<BaseObject> wobs = ins.dbForeignSupport.rawQuery(sql);

        for(int i = 0; i < wobs.size(); i++){
            BaseObject obj = wobs.get(i);

            Compressor compressor = new Compressor();
            byte[] array = obj.getBytes(DictEnum.DESCRIPTION);
            String rs = "";
            // Rows whose ID is listed in MyGlobal.idsAnhViet store compressed, marked data and are
            // decoded with the row's own ID. Other rows hold plain UTF-8. A null array on the
            // decoded path leaves the description as "".
            if(XulyText.isStringArrayContains(MyGlobal.idsAnhViet, obj.get(DictEnum.ID))){
                if(array != null)
                    rs = compressor.decompressToStringWithDecrypt(obj.getInt(DictEnum.ID), array);
            }else{
                try {
                    rs = new String(array, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Marks every returned row as a foreign-language entry that is not a user-added word.
            obj.set(DictEnum.DESCRIPTION, rs);
            obj.set(DictEnum.LANG, true);
            obj.set("is_myword", false);
        }

        return wobs;
    }

    /**
     * True if word exists in the chosen dictionary table. Otherwise my_words is checked for the
     * same word with the matching LANG text.
     */
    public static boolean checkExistsWord(HomeActivityLifeCycle ins, String word, boolean en){
        ins.checkRelease_KhoiTaolaiDB();
        String safeWord = word == null ? null : word.replace("'", "''");
        String sql = "SELECT * FROM " + getTable(en) + " WHERE word = '" + safeWord + "'";
        ArrayList<BaseObject> kt1 = en ? ins.dbForeignSupport.rawQuery(sql) : ins.dbVietnamSupport.rawQuery(sql);
        if(kt1 != null && kt1.size() > 0){
            return true;
        }else{
            // check in my words
            sql = "SELECT * FROM my_words WHERE word = '" + safeWord + "' AND " + MyWordEnum.LANG + " ='" + en + "'";
            ArrayList<BaseObject> kt2 = ins.dbVietnamSupport.rawQuery(sql);
            if(kt2 != null && kt2.size() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Counts recent rows whose LANG text equals "true" or "false"; the next two methods do the
     * same for favorites and my_words.
     */
    public static int getTotalRecentEn(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        return ins.dbVietnamSupport.count(DbVietnamEnum.RECENT, MyWordEnum.LANG + " = '" + lang + "'", null);
    }

    public static int getTotalFavouriteEn(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        return ins.dbVietnamSupport.count(DbVietnamEnum.FAVORITE, MyWordEnum.LANG + " = '" + lang + "'", null);
    }

    public static int getTotalMyWordEn(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        return ins.dbVietnamSupport.count(DbVietnamEnum.MYWORD, MyWordEnum.LANG + " = '" + lang + "'", null);
    }

    /**
     * When en is true, rows are ordered alphabetically, by word for lang true and by word_s for
     * lang false. When en is false, they come in insertion order through rowid. The recent and
     * favorite variants below follow the same rule.
     */
    public static ArrayList<BaseObject> getMyWordEnOr(HomeActivityLifeCycle ins, boolean lang, boolean en){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from my_words  where " + MyWordEnum.LANG + " = '" + lang + "'";
        if(en){
            if(lang){
                sql = sql + " order by word asc";
            }else{
                sql = sql + " order by word_s asc";
            }
        }else{
            sql = sql + " order by rowid asc";
        }
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getRecentEnOr(HomeActivityLifeCycle ins, boolean lang, boolean en){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from recent where " + MyWordEnum.LANG + " = '" + lang + "'";
        if(en){
            if(lang){
                sql = sql + " order by word asc";
            }else{
                sql = sql + " order by word_s asc";
            }
        }else{
            sql = sql + " order by rowid asc";
        }
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getFavoriteEnOr(HomeActivityLifeCycle ins, boolean lang, boolean en){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from favorite where " + MyWordEnum.LANG + " = '" + lang + "'";
        if(en){
            if(lang){
                sql = sql + " order by word asc";
            }else{
                sql = sql + " order by word_s asc";
            }
        }else{
            sql = sql + " order by rowid asc";
        }
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getMyWordEnAl(HomeActivityLifeCycle ins, boolean lang){
        String sql = "select * from my_words where " + MyWordEnum.LANG + " = '" + lang + "' order by word asc";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getRecentEnAl(HomeActivityLifeCycle ins, boolean lang){
        String sql = "select * from recent  where " + MyWordEnum.LANG + " = '" + lang + "' order by word asc";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    /**
     * Fixed to LANG 'true', unlike the other *EnAl methods, which take the language as a
     * parameter.
     */
    public static ArrayList<BaseObject> getFavoriteEnAl(HomeActivityLifeCycle ins){
        String sql = "select * from favorite  where " + MyWordEnum.LANG + " = 'true' order by word asc";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getRecent(HomeActivityLifeCycle ins){
        ins.checkRelease_KhoiTaolaiDB();
        // Newest first, capped at 100 rows.
        String sql = "select * from recent order by rowid desc limit 0,100";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getFavorite(HomeActivityLifeCycle ins){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from favorite order by rowid desc limit 0,100";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    public static ArrayList<BaseObject> getBookmarkForeign(HomeActivityLifeCycle ins){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "select * from favorite where " + DictEnum.LANG + "= 'true' order by rowid desc limit 0,100";
        return ins.dbVietnamSupport.rawQuery(sql);
    }

    /**
     * Takes the rows from getWordDay and keeps those for which
     * NgayDuongLich.isNgayLonHonHoacBang(today, row date) holds.
     */
    public static ArrayList<BaseObject> getWordOfDayTrongDbDenHomnay(Context ctx){
        if(ctx instanceof HomeActivityLifeCycle) {
            HomeActivityLifeCycle ins = ((HomeActivityLifeCycle) ctx);
            ins.checkRelease_KhoiTaolaiDB();
        }
        ArrayList<BaseObject> rs1 = getWordDay(ctx, null);
        ArrayList<BaseObject> rs = new ArrayList<>();
        NgayDuongLich ngayhomNay = NgayDuongLich.getHomnayInstance();
        for(BaseObject m : rs1){
            NgayDuongLich ngaym = NgayDuongLich.forApp_GetNgayModelFromDateCode(m.get(WordDayEnum.DATE));
            if(NgayDuongLich.isNgayLonHonHoacBang(ngayhomNay, ngaym)){
                rs.add(m);
            }
        }
        return rs;
    }

    public static ArrayList<BaseObject> getWordDay(Context ctx, String word){
        BaseDb db;
        // Uses the activity's open database when ctx is HomeActivityLifeCycle, and otherwise opens
        // a BaseDb over viet_anh.sqlite for this call.
        if(ctx instanceof HomeActivityLifeCycle){
            HomeActivityLifeCycle _ins = ((HomeActivityLifeCycle)ctx);
            _ins.checkRelease_KhoiTaolaiDB();
            db = _ins.dbVietnamSupport;
        }else{
            db = new BaseDb(ctx, DbVietnamEnum.pathDbName, "viet_anh.sqlite", DbVietnamEnum.tables, DbVietnamEnum.keys);
        }

        String sql = "SELECT * FROM " + DbVietnamEnum.WORDOFDAY + " ORDER BY id DESC limit 0, 100";
        if(word != null){
            // The word is wrapped in double quotes, so embedded double quotes are doubled to keep
            // the literal intact.
            sql = "SELECT * FROM " + DbVietnamEnum.WORDOFDAY + " WHERE " + WordDayEnum.WORD + " = \"" + word.replace("\"", "\"\"") + "\" ORDER BY date DESC limit 0, 100";
        }
        ArrayList<BaseObject> rs = db.rawQuery(sql);
        SharedPreferences settings = ctx.getSharedPreferences("first_date_getwordday", 0);
        String date = settings.getString("first_date_getwordday", "");
        // On the first call, a cutoff of today minus 29 days is stored and then reused unchanged
        // on every later call.
        if(date.equals("")){
            date = NgayDuongLich.forApp_GetStringDateCodeFromCalendar(
                    NgayDuongLich.getCalendarFromNgayset(
                            NgayDuongLich.getModelTangGiamField(NgayDuongLich.getHomnayInstance(), Calendar.DAY_OF_MONTH, -29)
                    ));
            settings.edit().putString("first_date_getwordday", date).commit();
        }

        ArrayList<BaseObject> results = new ArrayList<>();
        // Copies rows in query order until the first one dated exactly at the cutoff. That row and
        // all after it are dropped, and if no row has that date, all rows are returned.
        for(BaseObject m : rs){
            if(m.get(WordDayEnum.DATE).equals(date)){
                break;
            } else{
                results.add(m);
            }
        }
        return results;
    }

    /**
     * Deletes via rawQuery and reports true unconditionally, whatever the delete did;
     * clearFavorite and clearMyWords do the same.
     */
    public static boolean clearRecent(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "DELETE FROM " + DbVietnamEnum.RECENT + " WHERE " + MyWordEnum.LANG + " = '" + lang + "'";
        ins.dbVietnamSupport.rawQuery(sql);
        return true;
    }

    public static boolean clearFavorite(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "DELETE FROM " + DbVietnamEnum.FAVORITE + " WHERE " + MyWordEnum.LANG + " = '" + lang + "'";
        ins.dbVietnamSupport.rawQuery(sql);
        return true;
    }

    public static boolean clearMyWords(HomeActivityLifeCycle ins, boolean lang){
        ins.checkRelease_KhoiTaolaiDB();
        String sql = "DELETE FROM " + DbVietnamEnum.MYWORD + " WHERE " + MyWordEnum.LANG + " = '" + lang + "'";
        ins.dbVietnamSupport.rawQuery(sql);
        return true;
    }

    public static boolean check_IsFavorite(HomeActivityLifeCycle ins, String id){
        ins.checkRelease_KhoiTaolaiDB();
        // A favorite is identified by its ID column alone.
        ArrayList<BaseObject> t = ins.dbVietnamSupport.selectRow(DbVietnamEnum.FAVORITE, DictEnum.ID, id);
        if(t != null && t.size() > 0)
            return true;
        else return false;
    }
    /**
     * When t is 1, the data comes from the foreign-language favorites. Otherwise it comes from a
     * foreign-dictionary search seeded with a random two-character string.
     */
    public static ArrayList<BaseObject> getDataGame(HomeActivityLifeCycle ins, int t){
        ins.checkRelease_KhoiTaolaiDB();
        if(t == 1){
            return getBookmarkForeign(ins);
        }else{
            return search(ins, true, VariablesSupport.randomString(2));
        }
    }

    /**
     * true selects DbForeignEnum.ANH_VIET, false selects DbVietnamEnum.VIET_ANH; callers must pair
     * this with the matching database object.
     */
    private static String getTable(boolean en){
        if(en)
            return DbForeignEnum.ANH_VIET;
        else
            return DbVietnamEnum.VIET_ANH;
    }
}

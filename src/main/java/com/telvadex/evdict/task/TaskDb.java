/*
 * Runs one dictionary database job in the background, picked by taskType: searching, favorites,
 * recent words, user words, the word of the day or game data. Each case reads its inputs from
 * arrInput or params, leaves its output in the inherited arrReturn (and sometimes msg), and
 * returns TASK_DONE or TASK_FAILED. Database access goes through DbController or the activity's
 * own database helper, both handed the activity stored in ins. The search case also decodes stored
 * descriptions and builds a plain-text thumb for each hit. It merges in the user's own matching
 * words.
 */
package com.telvadex.evdict.task;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.telvadex.evdict.database.Compressor;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.net.NetTranslator_WordOfDay;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DbVietnamEnum;
import com.enum_definition.DictEnum;
import com.enum_definition.MyWordEnum;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskListener;
import com.renvinor.frame.asynctask.TaskParams;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;

import common_utils.XulyText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TaskDb extends BaseTask implements TaskType {
    /**
     * The same object as context, cast to the home activity; it is passed to every DbController
     * call and supplies dbVietnamSupport for the user-word query.
     */
    HomeActivityLifeCycle ins;

    public TaskDb(TaskListener listener, int taskType,
                  ArrayList<?> arrInput, Context context) {
        super(listener, taskType, arrInput, context);
        // The cast is unconditional, so a context that is not a HomeActivityLifeCycle throws
        // ClassCastException here and the task can never be built from another screen.
        this.ins = (HomeActivityLifeCycle) context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        switch (taskType) {
            case TASK_NETWORK_TRANSLATE:

                break;

            default:
                break;
        }
    }

    @Override
    protected Boolean doInBackground(TaskParams... params) {
        // Called before every task type, ahead of any database access in the switch below.
        ins.checkRelease_KhoiTaolaiDB();
        Compressor compressor = new Compressor();
        switch (taskType) {
            case TASK_SEARCH_DB:
                // Search reads the word from string slot 0 and the direction flag from boolean
                // slot 0 of the first TaskParams; the word is also copied into msg.
                String word = params[0].getStringParams()[0];
                msg = word;
                boolean isAnhViet = params[0].getBooleanParams()[0];
                ArrayList<BaseObject> arrBaseObjects = DbController.search(ins, isAnhViet,
                        word);
                BaseObject baseObject;
                for (int i = 0; i < arrBaseObjects.size(); i++) {
                    baseObject = arrBaseObjects.get(i);
                    byte[] bt = baseObject.getBytes(DictEnum.DESCRIPTION);
                    boolean okeCompress = false;
                    boolean VAT = false;
                    String htmlDecompress = "";
                    // Only one id list is consulted, chosen by direction: idsAnhViet when
                    // isAnhViet is true, idsVietAnh otherwise; a match in either sends the bytes
                    // through decryption and decompression keyed by the entry's id.
                    if (isAnhViet) {
                        VAT = XulyText.isStringArrayContains(MyGlobal.idsAnhViet,
                                baseObject.get(DictEnum.ID));
                    } else {
                        okeCompress = XulyText.isStringArrayContains(
                                MyGlobal.idsVietAnh, baseObject.get(DictEnum.ID));
                    }

                    // listed ids hold compressed, encrypted descriptions
                    if (VAT || okeCompress) {
                        // When a listed entry has no bytes, htmlDecompress stays the empty string
                        // rather than null.
                        if (bt != null) {
                            htmlDecompress = compressor.decompressToStringWithDecrypt(
                                    baseObject.getInt(DictEnum.ID), bt);
                        }
                    } else {
                        try {
                            htmlDecompress = new String(bt, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // The description field is overwritten with the decoded String, so later
                    // readers of DESCRIPTION get text instead of bytes.
                    baseObject.set(DictEnum.DESCRIPTION, htmlDecompress);
                    // create content thumb
                    if (htmlDecompress != null) {
                        // The thumb is the HTML rendered to plain text with every whitespace run
                        // collapsed to one space, e.g. "  to  run\n\nfast " becomes "to run fast".
                        Spanned taskText = Html.fromHtml(htmlDecompress);
                        String resultTextViHtml = (new StringBuffer(taskText)).toString();
                        if (htmlDecompress != null) {
                            resultTextViHtml = resultTextViHtml.trim().replaceAll("\\s+",
                                    " ");
                            resultTextViHtml = resultTextViHtml.replaceAll("\\n+", " ");
                        }
                        baseObject.set(DictEnum.THUMB_DESCRIPTION, resultTextViHtml);
                    }
                    // Marks rows from the dictionary; user words below get true, so one merged
                    // list can tell the two apart.
                    baseObject.set("is_myword", false);
                }

                // search my word
                String query = "SELECT * FROM " + DbVietnamEnum.MYWORD
                        + " WHERE word like '%" + word.replace("'", "''") + "%' AND "
                        + MyWordEnum.LANG + " = '" + isAnhViet + "'";

                // The query matches user words containing the search word anywhere, in the same
                // direction, with the boolean written as the text 'true' or 'false'; single quotes
                // are doubled so a word such as don't stays inside the SQL literal.
                ArrayList<BaseObject> myWordArrays = new ArrayList<BaseObject>();
                myWordArrays.addAll(ins.dbVietnamSupport.rawQuery(query));

                for (BaseObject bb : myWordArrays) {
                    // Kind "n" with content "con mèo" gives the thumb "(n) con mèo"; CONTENT is
                    // then replaced by HTML with the kind in h2 and the content in h5.
                    String thumb = String.format("(%s) %s", bb.get(MyWordEnum.KIND),
                            bb.get(MyWordEnum.CONTENT));
                    if (thumb != null) {
                        Spanned taskText = Html.fromHtml(thumb);
                        String resultTextViHtml = (new StringBuffer(taskText)).toString();
                        if (thumb != null) {
                            resultTextViHtml = resultTextViHtml.trim().replaceAll("\\s+",
                                    " ");
                            resultTextViHtml = resultTextViHtml.replaceAll("\\n+", " ");
                        }
                        bb.set(DictEnum.THUMB_DESCRIPTION, resultTextViHtml);
                        bb.set(
                                MyWordEnum.CONTENT,
                                String.format("<h2>%s</h2>\n<h5>%s</h5>",
                                        bb.get(MyWordEnum.KIND),
                                        bb.get(MyWordEnum.CONTENT)));
                    }
                    bb.set("is_myword", true);
                }

                // Dictionary hits keep their order, and user words follow them. A user word
                // exactly equal to the query (case-sensitive) is inserted at index 0, so with
                // several exact matches the last one read ends up first.
                ArrayList<BaseObject> arrTotal = new ArrayList<BaseObject>();
                arrTotal.addAll(arrBaseObjects);

                for (BaseObject b : myWordArrays) {
                    if (b.get(DictEnum.WORD).equals(word)) {
                        arrTotal.add(0, b);// exact match goes first
                    } else {
                        arrTotal.add(b);
                    }
                }

                arrReturn = arrTotal;
                return TASK_DONE;
            case TASK_TOGGLE_FAVORITE:
                // Always reports TASK_DONE; the toggle's outcome is not checked.
                DbController.toggleFavorite(ins, (BaseObject) arrInput.get(0));

                return TASK_DONE;
            case TASK_ADD_RECENT:
                BaseObject b = (BaseObject) arrInput.get(0);
                if (DbController.addRecent(ins, b)) {

                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }
            case TASK_GET_FAVORITE:
                arrReturn = DbController.getFavorite(ins);
                return TASK_DONE;
            case TASK_GET_RECENT:
                arrReturn = DbController.getRecent(ins);
                return TASK_DONE;

            case TASK_CLEAR_RECENT:
                Boolean isAV = (Boolean) arrInput.get(0);
                if (DbController.clearRecent(ins, isAV)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }
            case TASK_CLEAR_FAVORITE:
                Boolean isAV_fav = (Boolean) arrInput.get(0);
                if (DbController.clearFavorite(ins, isAV_fav)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }

            case TASK_CHECK_FAVORITE:
                String txt = (String) arrInput.get(0);
                if (DbController.check_IsFavorite(ins, txt)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }

            case TASK_GET_WORD_OF_DAY:
                // Looks the day up locally first. Only on an empty result does it fetch from the
                // network, whose return value is ignored, and then query again; it fails only when
                // both lookups are empty.
                String day = (String) arrInput.get(0);
                ArrayList<BaseObject> wordOfDay = DbController.getWordDay(ins,
                        day);
                if (wordOfDay != null && wordOfDay.size() > 0) {
                    arrReturn = wordOfDay;
                    return TASK_DONE;
                }

                NetTranslator_WordOfDay.getNetWordOfDay(ins);
                wordOfDay = DbController.getWordDay(ins, day);
                if (wordOfDay != null && wordOfDay.size() > 0) {
                    arrReturn = wordOfDay;
                    return TASK_DONE;
                }
                return TASK_FAILED;

            case TASK_GAME_DB:
                ArrayList<BaseObject> arrGame = null;
                // arrInput holds the game kind at index 0 and the data type at index 1; kind 7
                // reads game data from the database, any other kind reads the bundled asset file.
                int type_game = (Integer) arrInput.get(0);
                int type = (Integer) arrInput.get(1);
                int loop = 0;
                // Retries until at least 4 items arrive or 10 attempts pass. For type 1 with fewer
                // than 15 items, loop jumps to 11, which ends the loop after that attempt, e.g. 10
                // items gives loop 11 and then failure. For other types, 10 short attempts end
                // with loop 10 and still succeed with fewer than 4 items.
                do {
                    ++loop;
                    if (type_game == 7) {
                        arrGame = DbController.getDataGame(ins, type);
                    } else {
                        arrGame = getVocaGameDataFromAssetFile();

                    }
                    if (type == 1) {
                        if (arrGame.size() < 15) {
                            loop = 11;// chỉ lặp 1 lần, sau đó ko lặp
                        }
                    }

                } while (arrGame.size() < 4 && loop < 10);

                // Only the type 1 short-data case leaves loop above 10; it fails with the
                // not-enough-favorites message in msg.
                if (loop <= 10) {
                    arrReturn = arrGame;
                    return TASK_DONE;
                } else {
                    msg = context
                            .getString(R.string.word_data_in_favorites_is_not_enough_to_load_game);

                    return TASK_FAILED;
                }

            case TASK_ADD_MY_WORD:
                BaseObject bbb = null;
                if (arrInput.get(0) instanceof BaseObject) {
                    bbb = (BaseObject) arrInput.get(0);
                } else {
                    bbb = (BaseObject) arrInput.get(0);
                }
                if (DbController.addMyWord(ins, bbb)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }

            case TASK_GET_MY_WORD:
                arrReturn = DbController.getMyWord(ins);
                return TASK_DONE;

            case TASK_CLEAR_MY_WORD:
                Boolean isAV_my = (Boolean) arrInput.get(0);
                if (DbController.clearMyWords(ins, isAV_my)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }

            case TASK_UPDATE_MY_WORD:
                BaseObject b3 = null;
                if (arrInput.get(0) instanceof BaseObject) {
                    b3 = (BaseObject) arrInput.get(0);
                } else {
                    b3 = (BaseObject) arrInput.get(0);
                }
                if (DbController.updateMyWord(ins, b3)) {
                    return TASK_DONE;
                } else {
                    return TASK_FAILED;
                }

        }
        return TASK_FAILED;
    }

    /**
     * Parses the bundled datag.txt, one entry per line, splitting at the first comma only, so
     * "apple,quả táo, trái táo" gives word "apple" and description "quả táo, trái táo". Lines
     * without a comma are skipped. On an IOException the stack trace is printed and the entries
     * read so far are returned, possibly none.
     */
    private ArrayList<BaseObject> getVocaGameDataFromAssetFile() {
        ArrayList<BaseObject> arrBaseObjects = new ArrayList<BaseObject>();
        try {

            InputStream is = context.getAssets().open("datag.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 1000);
            String line;
            int postOfComma;
            while ((line = reader.readLine()) != null) {
                BaseObject b = new BaseObject();
                postOfComma = line.indexOf(",");
                if (postOfComma == -1) {
                    continue;
                }
                b.set(DictEnum.WORD, line.substring(0, postOfComma));
                b.set(DictEnum.DESCRIPTION, line.substring(postOfComma + 1));
                arrBaseObjects.add(b);
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrBaseObjects;

    }
}

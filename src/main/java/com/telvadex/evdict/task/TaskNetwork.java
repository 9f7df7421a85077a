/*
 * Runs one network-bound job in the background, picked by taskType: handwriting recognition of
 * drawn strokes, online translation of one word, or fetching the word of the day. Each case first
 * checks connectivity and, when offline, stores the network-unavailable text in msg and fails. For
 * handwriting, the strokes in arrInput pass through ArrRequest, which calls arrInkTwo, arrInk and
 * jsonArr in turn to build the JSON body. The body is POSTed, and parseRes turns the reply into
 * candidate strings left in arrReturn.
 */
package com.telvadex.evdict.task;

import android.content.Context;

import com.telvadex.evdict.logic_vechu.InputDrawActivity;
import com.telvadex.evdict.logic_vechu.ListPointOj;
import com.telvadex.evdict.logic_vechu.PointOj;
import com.telvadex.evdict.net.NetTranslator_WordOfDay;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;
import com.telvadex.evdict_lite.R;
import com.enum_definition.GlobalResources;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskListener;
import com.renvinor.frame.asynctask.TaskParams;
import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.net.BaseNetSupport;
import com.renvinor.frame.utils.Mlog;

import common_utils.CheckInternet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskNetwork extends BaseTask implements TaskType {


    String TAG = TaskNetwork.class.getSimpleName();
    HomeActivityLifeCycle ins;

    public TaskNetwork(TaskListener listener, int taskType,
                       ArrayList<?> arrInput, Context context) {
        super(listener, taskType, arrInput, context);
        // ins stays null for any other context; only the word-of-day case uses it.
        if (context instanceof HomeActivityLifeCycle) {
            ins = (HomeActivityLifeCycle) context;
        }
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
        switch (taskType) {
            case TASK_NETWORK_INPUT_DRAW:
                if (!CheckInternet.isNetworkAvailable(context)) {
                    msg = context.getString(R.string.network_not_available);
                    return TASK_FAILED;
                }
                String url;
                // The two endpoints differ only in the language code of the handwriting model:
                // English when isAnhViet is true, Vietnamese otherwise.
                boolean isAnhViet = params[0].getBooleanParams()[0];
                if (isAnhViet) {
                    url = "https://inputtools.google.com/request?itc=en-t-i0-handwrit&app=translate";
                } else {
                    url = "https://inputtools.google.com/request?itc=vi-t-i0-handwrit&app=translate";
                }
                String request = "";
                ArrayList<String> posibleChar = new ArrayList<String>();
                try {
                    // arrInput must be the list of strokes, and the writing area size comes from
                    // the static wid and hei strings of InputDrawActivity.
                    request = ArrRequest((ArrayList<ListPointOj>) arrInput,
                            InputDrawActivity.wid, InputDrawActivity.hei);
                    String res = BaseNetSupport.method_POST(url, request);
                    posibleChar = parseRes(res);
                    // A null reply yields an empty list from parseRes, which falls through to
                    // TASK_FAILED, as does a reply with no candidates.
                    if (posibleChar != null && posibleChar.size() > 0) {
                        arrReturn = posibleChar;
                        return TASK_DONE;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    return TASK_FAILED;
                }
                return TASK_FAILED;
            case TASK_NETWORK_TRANSLATE:

                // arrInput holds the entry to fill at index 0 and the word at index 1; on success
                // arrReturn is [translated entry, word].
                BaseObject baseObject = (BaseObject) arrInput.get(0);
                String word = (String) arrInput.get(1);
                if (!CheckInternet.isNetworkAvailable(context)) {
                    msg = context.getString(R.string.network_not_available);
                    return TASK_FAILED;
                }

                try {
                    BaseObject resulbaseObject = NetTranslator_WordOfDay.translate(word,
                            baseObject);

                    // put list
                    ArrayList<Object> arrTaskResult = new ArrayList<Object>();

                    arrTaskResult.add(resulbaseObject);
                    arrTaskResult.add(word);

                    arrReturn = arrTaskResult;

                    return TASK_DONE;
                } catch (Exception e) {
                    // giả sử không có kết quả
                    Mlog.E("345377 -case TASK_NETWORK_TRANSLATE:" + e);
                    msg = GlobalResources.noDataFound_html;

                    ArrayList<Object> arrTaskResult = new ArrayList<Object>();

                    BaseObject b = new BaseObject();
                    b.set(word, GlobalResources.noDataFound_html);

                    arrTaskResult.add(b);
                    arrTaskResult.add(word);

                    arrReturn = arrTaskResult;

                    return TASK_DONE;
                }

            case TASK_WORD_OF_DAY:
                if (!CheckInternet.isNetworkAvailable(context)) {
                    msg = context.getString(R.string.network_not_available);
                    return TASK_FAILED;
                } else {
                    System.out.println("CCCCCCCCCCCCCCCCCCCCCCCCCCCC");

                    // The Boolean from the fetch is returned as the task result; ins is passed
                    // even when it was left null.
                    return NetTranslator_WordOfDay.getNetWordOfDay(ins);
                }

        }
        return TASK_FAILED;

    }

    /**
     * Candidates are read from the nested path reply[1][0][1], which is printed and parsed again,
     * then each element is taken as a string. For example [x,[[y,["a","b"]]]] gives ["a","b"]. A
     * reply of another shape throws JSONException.
     */
    private ArrayList<String> parseRes(String res) throws JSONException {
        ArrayList<String> arrStrings = new ArrayList<String>();
        if (res == null) {
            return arrStrings;
        }
        JSONArray jsonArray = new JSONArray(res);
        String shortPath = jsonArray.getJSONArray(1).getJSONArray(0)
                .getJSONArray(1).toString();
        jsonArray = new JSONArray(shortPath);
        for (int i = 0; i < jsonArray.length(); i++) {
            arrStrings.add(jsonArray.getString(i));
        }

        Mlog.D("parse res=" + jsonArray.toString());

        return arrStrings;
    }

    // các điểm theo thời gian
    String ArrRequest(ArrayList<ListPointOj> arrPointOjs, String wid, String hei)
            throws JSONException {

        String arrwitting = "{\"writing_area_width\": " + wid
                + ",\"writing_area_height\": " + hei + "},";

        JSONObject at = new JSONObject(arrwitting);

        JSONArray arrRequest = new JSONArray();
        JSONObject requestItem = new JSONObject();
        requestItem.put("writing_guide", at);
        requestItem.put("pre_context", "");
        requestItem.put("max_num_results", 10);
        requestItem.put("max_completions", 0);
        requestItem.put("ink", arrInkTwo(arrPointOjs));

        arrRequest.put(requestItem);

        JSONObject requestObj = new JSONObject();
        requestObj.put("app_version", 0.4);
        requestObj.put("api_level", "537.36");
        requestObj.put("device", "Chrome/19.0.1084.46 Safari/536.5");
        requestObj.put("input_type", 0);
        requestObj.put("options", "enable_pre_space");
        requestObj.put("requests", arrRequest);

        return requestObj.toString();
    }

    // arr lines
    JSONArray arrInkTwo(ArrayList<ListPointOj> arrPointOjs)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONArray arrItems;
        for (ListPointOj p : arrPointOjs) {
            arrItems = arrInk(p.getPointOjs());
            jsonArray.put(arrItems);
        }

        return jsonArray;
    }

    // x, y and time arrays of one stroke
    JSONArray arrInk(ArrayList<PointOj> arrPointOj) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        JSONArray arrItems = new JSONArray();
        arrItems = jsonArr(arrPointOj, PointOj.X);
        jsonArray.put(arrItems);

        arrItems = jsonArr(arrPointOj, PointOj.Y);
        jsonArray.put(arrItems);

        arrItems = jsonArr(arrPointOj, PointOj.TIME);
        jsonArray.put(arrItems);

        return jsonArray;
    }

    // one value of every point as a JSON array
    JSONArray jsonArr(ArrayList<PointOj> arrPointOj, String vartype)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        String str_json = "[";
        for (PointOj po : arrPointOj) {
            str_json += (po.get(vartype)) + ",";
        }

        str_json = str_json.substring(0, str_json.length() - 1) + "]";
        jsonArray = new JSONArray(str_json);
        return jsonArray;
    }


}

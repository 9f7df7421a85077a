/*
 * Base screen for lists split into a foreign half and a Vietnamese half, used by the screens of
 * types 18, 19 and 9. onCreate restores the half last shown from MyGlobal's user settings, and
 * onStop writes it back. A subclass calls khoitaoDanhSach with a load task id; TaskDb runs that
 * task, and onTaskComplete stores the rows in tempDatas. parseListDatasLenListView_UpdateTabsUI
 * then splits tempDatas by language and puts one half into the adapter. Toolbar tab clicks reach
 * XulyTabClick, which switches the shown half without loading again.
 */
package com.telvadex.evdict.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvadex.evdict.adapter.BaseLvAdapter;
import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;
import com.velnobex.MyGlobal;
import com.velnobex.TabForeignViStateModel;

import java.util.ArrayList;

public class MyFragmentTabListForeignVi extends MyBaseFragmentWithToolbar {

    protected ListView lv;
    protected TextView noData;
    protected ProgressBar progress;

    public boolean isTabForeign = true;

    public ArrayList<BaseObject> tempDatas = new ArrayList<BaseObject>();
    public ArrayList<BaseObject> listForeigns = new ArrayList<BaseObject>();
    public ArrayList<BaseObject> listVietnams = new ArrayList<BaseObject>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetLastSetting();
    }

    /**
     * Refers to one of the shared setting objects, so writing isTabForeign into it changes the
     * global settings directly; only types 18, 19 and 9 assign it, and type is read during
     * onCreate.
     */
    TabForeignViStateModel state;
    void GetLastSetting()
    {
        if (type == 18) state = MyGlobal.userSetting.bookmarkState;
        else if (type == 19) state = MyGlobal.userSetting.historyState;
        else if (type == 9) state = MyGlobal.userSetting.mywordState;
        isTabForeign = state.isTabForeign;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop records the half the user left on, which GetLastSetting restores when
        // the screen is created again.
        SaveLastSetting();
    }

    void SaveLastSetting()
    {
        state.isTabForeign = isTabForeign;
        MyGlobal.saveUserSettings(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.layout_recent_bookmark, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        lv = (ListView) v.findViewById(R.id.lv);
        noData = (TextView) v.findViewById(R.id.nodata);
        progress = (ProgressBar) v.findViewById(R.id.progress);
    }

    public void parseListDatasLenListView_UpdateTabsUI(BaseLvAdapter adapter) {
        progress.setVisibility(View.GONE);

        // The tab highlight follows isTabForeign here, so the toolbar matches whichever half is
        // put into the adapter below.
        updateToolbarTabUI(isTabForeign);

        // clear current datas
        listForeigns.clear();
        listVietnams.clear();

        // divide to foreign and vietnames
        for (BaseObject b : tempDatas) {
            // Both lists were cleared just above, so repeated calls never duplicate rows; rows
            // whose LANG flag is true go to listForeigns and the rest to listVietnams, e.g. flags
            // true, false, true give two foreign rows and one in listVietnams.
            if (b.getBool(DictEnum.LANG))  listForeigns.add(b);
            else listVietnams.add(b);
        }

        // set to view
        if (isTabForeign) adapter.SetItems(listForeigns);
        else adapter.SetItems(listVietnams);
        adapter.notifyDataSetChanged();

        // An empty half shows the noData text instead of an empty list.
        if (adapter == null || adapter.getCount() == 0) {
            noData.setVisibility(View.VISIBLE);
            return;
        }
        noData.setVisibility(View.GONE);
    }

    protected BaseLvAdapter adapter;
    /**
     * Kept so that initData can rerun the same load and onTaskComplete can tell a load result from
     * any other task.
     */
    int taskLoad;

    /**
     * Lists the rows that the task taskLoad gives; a tapped row goes to moDong.
     */
    protected void khoitaoDanhSach(int taskLoad) {
        this.taskLoad = taskLoad;
        adapter = new BaseLvAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moDong(adapter.getItem(position));
            }
        });
        initData();
    }

    protected void moDong(BaseObject b) {
    }

    /**
     * Loads the list again; popTopFragment calls it when the screen is back on top.
     */
    public void initData() {
        AsyncTaskUtils.exeTask(null, new TaskDb(this, taskLoad, null, getActivity()));
    }

    /**
     * The load task's rows are shown; after any other task (a clear) the list is loaded again.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onTaskComplete(BaseTask task, Boolean result) {
        // A result that arrives after the fragment has left its activity is dropped, since
        // getActivity() is then null.
        if (!isAdded())
            return;
        if (task.taskType == taskLoad) {
            tempDatas = (ArrayList<BaseObject>) task.arrReturn;
            parseListDatasLenListView_UpdateTabsUI(adapter);
        } else
            initData();
    }

    /**
     * A language tab's click shows that half; true when data was one.
     */
    protected boolean XulyTabClick(Object data) {
        // data is compared with boxed ints, so only an Integer 2 (TAB_LEFT_CLICK) or 1
        // (TAB_RIGHT_CLICK) counts; e.g. 2 sets isTabForeign true and splits tempDatas again
        // without a new load.
        if (!data.equals(TAB_LEFT_CLICK) && !data.equals(TAB_RIGHT_CLICK))
            return false;
        isTabForeign = data.equals(TAB_LEFT_CLICK);
        parseListDatasLenListView_UpdateTabsUI(adapter);
        return true;
    }

    /**
     * Asks for a confirmation, then clears the shown language's list with that task.
     */
    protected void xacNhanXoa(final int taskType) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_clear)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clear task gets the shown half as its single input; when its type
                        // differs from taskLoad, onTaskComplete reloads the list once it finishes.
                        ArrayList<Boolean> in = new ArrayList<Boolean>();
                        in.add(isTabForeign);
                        AsyncTaskUtils.exeTask(null, new TaskDb(MyFragmentTabListForeignVi.this, taskType, in, getActivity()));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}

/*
 * Activity that builds a five-tab TabHost with icon-only indicators and offers a progress
 * indicator for the whole screen. onCreate sets the no-title feature before setContentView, as
 * Android requires, and then loads the tab titles, calls setup on the TabHost and adds the tabs.
 * The content factory of every tab returns the same realtabcontent view, so all tabs share one
 * container.
 */
package com.telvadex.evdict.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.telvadex.evdict_lite.R;
import com.enum_definition.GlobalResources;
import com.renvinor.frame.ui.BaseFragmentActivity;

import common_utils.ToastUtils;

public class TabActivity extends BaseFragmentActivity implements GlobalResources.TypeFragment {

    /**
     * Tab
     */
    protected String[] tabTitles;
    protected TabHost mTabHost;

    protected FrameLayout fl_popup;

    // ===================================start life cycles activity=======================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_tabs_layout);

        fl_popup = (FrameLayout) findViewById(R.id.fl_popup);

        tabTitles = getResources().getStringArray(com.telvadex.frame.R.array.home_tabs);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();

        initialiseTabHost(savedInstanceState);
    }

    /**
     * Both methods only toggle the visibility of the layout's progress view; showProgressDialog
     * also shows msg as a toast, not in a dialog.
     */
    public void closeProgressDialog() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }
    public void showProgressDialog(String msg) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ToastUtils.showToast(msg, TabActivity.this);
    }

    // ============================ init tab host ===========================================

    private void initialiseTabHost(Bundle args) {
        // Tab for lookup
        TabSpec lookupSpec = CreateTabSpec("1");
        // The tabs are tagged 1, 18, 19, 4 and 5 in this order, and tabTitles must hold at least
        // five entries, indices 0 to 4.
        lookupSpec.setIndicator(createTabView(this, tabTitles[0],
                R.drawable.btn_lookup));
        mTabHost.addTab(lookupSpec);

        // Tab for history
        TabSpec historySpec = CreateTabSpec("18");
        historySpec.setIndicator(createTabView(this, tabTitles[1],
                R.drawable.btn_history));
        mTabHost.addTab(historySpec);

        // Tab for bookmarks
        TabSpec bookmarkSpec = CreateTabSpec("19");
        bookmarkSpec.setIndicator(createTabView(this, tabTitles[2],
                R.drawable.btn_bookmark));
        mTabHost.addTab(bookmarkSpec);

        // Tab for translator
        TabSpec translateSpec = CreateTabSpec("4");
        translateSpec.setIndicator(createTabView(this, tabTitles[3],
                R.drawable.btn_translator));
        mTabHost.addTab(translateSpec);

        // Tab for more
        TabSpec moreSpec = CreateTabSpec("5");
        moreSpec.setIndicator(createTabView(this, tabTitles[4],
                R.drawable.btn_more));
        mTabHost.addTab(moreSpec);


        // Hide the tab strip and dividers
        mTabHost.getTabWidget().setStripEnabled(false);
        // With the strip and dividers switched off, only the icon views make up the tab bar.
        mTabHost.getTabWidget().setDividerDrawable(null);
    }

    /**
     * fmSign becomes the tab's tag, the string TabHost uses to identify the tab and passes to
     * createTabContent.
     */
    private TabSpec CreateTabSpec(String fmSign) {
        TabSpec lookupSpec = mTabHost.newTabSpec(fmSign);
        lookupSpec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        return lookupSpec;
    }

    /**
     * The lint suppression covers inflating with a null root; the layout's root must be an
     * ImageView because it is cast to one, and only the icon iRes is applied to it.
     */
    @SuppressLint("InflateParams")
    protected static View createTabView(final Context context, final String text, int iRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        ((ImageView) view).setImageResource(iRes);
        return view;
    }
}

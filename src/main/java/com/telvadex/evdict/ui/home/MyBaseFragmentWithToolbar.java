/*
 * Base fragment that finds a toolbar inside its layout by the fragment's type code, sets fonts on
 * the toolbar's title, tabs and left button, and wires their clicks. onViewCreated has to run
 * first, because it assigns the toolbar and control fields that onActivityCreated then attaches
 * listeners to. Most clicks first hide the popup of the parent HomeActivityLifeCycle. They then
 * either act on the parent directly or hand an int code to callBack for the subclass to handle.
 * updateToolbarTabUI recolours the two language tabs; the tab clicks here call it, and so do
 * subclasses after loading data.
 */
package com.telvadex.evdict.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvadex.evdict.logic_wordofday.DetailWordOfDayFm;
import com.telvadex.evdict.utils.MyFont;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.enum_definition.GlobalResources;
import com.renvinor.frame.ui.BaseFragment;

public class MyBaseFragmentWithToolbar extends BaseFragment implements GlobalResources.TypeFragment,
        GlobalResources.GA_SCREEN {
    protected View vRight, iv_BtnLeft;
    protected TextView tvTabLeft, tvTabRight, tvTitle;

    public View toolbar;

    /**
     * Empty by default; onViewCreated copies it into the title only when it is non-empty, so it
     * has to be set before the view is created, and later changes go through setTitle instead.
     */
    public String sTitle = new String();
    /**
     * Codes handed to callBack as its first argument; subclasses such as
     * MyFragmentTabListForeignVi compare incoming data against them, so the six values must stay
     * distinct.
     */
    protected int TOOLBAR_LEFT_CLICK = 0;
    protected int TOOLBAR_RIGHT_CLICK = 3;
    protected int TAB_LEFT_CLICK = 2;
    protected int TAB_RIGHT_CLICK = 1;
    protected int TOOLBAR_FLASHCARD_CLICK = 4;
    protected int HANGMAN_RESET_CLICK = 13;
    /**
     * Arguments for updateToolbarTabUI: true highlights the left tab, false the right one.
     */
    boolean TAB_FOREIGN = true;
    boolean TAB_VI = false;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // swallow clicks on the root view
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // pick the toolbar view that matches this fragment type
        if (type == 9) {
            toolbar = rootView.findViewById(R.id.toolbar_mywords);
        } else if (type == 18 || type == 19) {
            toolbar = rootView.findViewById(R.id.toolbar_recent);
        } else if (type == 6) {
            toolbar = rootView.findViewById(R.id.toolbar_wordofday);
        } else if (type == 7) {
            toolbar = rootView.findViewById(R.id.toolbar_game_pronun);
        } else if (type == 8) {
            toolbar = rootView.findViewById(R.id.toolbar_game_voca);
        } else if (type == 15) {
            toolbar = rootView.findViewById(R.id.toolbar_phrases_details);
        } else toolbar = rootView;

        // For any type not listed above, the whole root serves as the toolbar, so the lookups
        // below search the entire layout, including iv_reset for type 13 and the icons for type
        // 17.
        toolbar.setVisibility(View.VISIBLE);

        // Each lookup returns null when the chosen toolbar lacks that id; the code below checks
        // these fields for null before it uses most of them.
        tvTabRight = (TextView) toolbar.findViewById(R.id.tv_tab_right);
        tvTabLeft = (TextView) toolbar.findViewById(R.id.tv_tab_left);
        iv_BtnLeft = toolbar.findViewById(telvadex.benhvathuoc.R.id.iv_left);
        vRight = toolbar.findViewById(telvadex.benhvathuoc.R.id.iv_right);
        tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);

        // The left control may be a Button with text or another kind of view; only a Button gets a
        // font, bold for type 1.
        if (iv_BtnLeft instanceof Button) {

            if (type == 1) {
                MyFont.changeFontUTMAVOBold(getActivity(), (Button)iv_BtnLeft);
            } else {
                MyFont.changeFontUTMAVO(getActivity(), (Button)iv_BtnLeft);
            }
        }

        if (tvTabRight != null)
            MyFont.changeFontTahomaBold(getActivity(), tvTabRight);

        if (tvTabLeft != null)
            MyFont.changeFontTahomaBold(getActivity(), tvTabLeft);

        if (tvTitle != null) {
            MyFont.changeFontUTMAVOBold(getActivity(), tvTitle);

            // Selection is what lets a TextView run its marquee when the layout uses marquee
            // ellipsizing, so a long title can scroll.
            tvTitle.setSelected(true);
            // show sTitle
            if (!sTitle.equals(new String())) {
                tvTitle.setText(sTitle);
                tvTitle.requestFocus();
            }
        }
    }

    /**
     * Listeners are attached here rather than in onViewCreated, relying on the fields that
     * onViewCreated already assigned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (iv_BtnLeft != null)
            iv_BtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A left click first hides the parent's popup; then types 1, 18 and 19 handle
                    // it themselves through TOOLBAR_LEFT_CLICK, while every other type goes back
                    // through the parent's onBackPressed.
                    final HomeActivityLifeCycle parent = (HomeActivityLifeCycle) getParent();
                    parent.funcsController.hidePopup();

                    if (type == 1 || type == 18 || type == 19) {
                        callBack(TOOLBAR_LEFT_CLICK, 1);
                    } else parent.onBackPressed();
                }
            });

        if (vRight != null)
            vRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HomeActivityLifeCycle parent = (HomeActivityLifeCycle) getParent();
                    parent.funcsController.hidePopup();

                    // Only type 9 passes the right button to the subclass as TOOLBAR_RIGHT_CLICK;
                    // all other types open the parent's share-and-rating popup.
                    if (type == 9) {
                        callBack(TOOLBAR_RIGHT_CLICK, 1);
                    } else {
                        parent.funcsController.pushPopupShareRating();
                    }
                }
            });

        if (tvTabLeft != null)
            tvTabLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For types 18, 19, 9 and 7 the highlight moves at once, before callBack
                    // delivers TAB_LEFT_CLICK; other types only get the code.
                    if (type == 18 || type == 19 || type == 9 || type == 7)
                        updateToolbarTabUI(TAB_FOREIGN);

                    ((HomeActivityLifeCycle) getParent()).funcsController.hidePopup();
                    callBack(TAB_LEFT_CLICK, 1);
                }
            });

        if (tvTabRight != null)
            tvTabRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (type == 18 || type == 19 || type == 9 || type == 7)
                        updateToolbarTabUI(TAB_VI);

                    ((HomeActivityLifeCycle) getParent()).funcsController.hidePopup();
                    callBack(TAB_RIGHT_CLICK, 1);
                }
            });

        // Extra toolbar controls exist only for some types: 13 has a reset button, 18 and 19 a
        // flash-card icon, and 17 volume and dictionary icons that send DetailWordOfDayFm's codes.
        if (type == 13) {
            Button iv_HangmanReset = (Button) toolbar.findViewById(R.id.iv_reset);
            MyFont.changeFontTahomaBold(getActivity(), iv_HangmanReset);
            iv_HangmanReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack(HANGMAN_RESET_CLICK, 1);
                }
            });
        } else if (type == 18 || type == 19) {
            ImageView iv_Card = (ImageView) toolbar.findViewById(R.id.iv_flash_card);
            ImageView[] mGroup = new ImageView[]{iv_Card};
            UtilsApp.hilightIv(mGroup);

            iv_Card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack(TOOLBAR_FLASHCARD_CLICK, 1);
                }
            });
        } else if (type == 17) {
            ImageView iv_Volumn = (ImageView) toolbar.findViewById(R.id.iv_volumn);
            ImageView iv_Dic = (ImageView) toolbar.findViewById(R.id.iv_dic);
            ImageView[] mGroup = new ImageView[]{iv_Volumn, iv_Dic};
            UtilsApp.hilightIv(mGroup);

            iv_Volumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack(DetailWordOfDayFm.WOD_SOUND, 1);
                }
            });
            iv_Dic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack(DetailWordOfDayFm.WOD_DIC, 1);
                }
            });
        }
    }

    /**
     * Does nothing until onViewCreated has found tvTitle, or when the toolbar has no title view.
     */
    public void setTitle(String msg) {
        if (tvTitle != null) tvTitle.setText(msg);
    }

    public void setTextTvLeftToolbar(String textLeft) {
        if (iv_BtnLeft instanceof Button)
            ((Button) iv_BtnLeft).setText(textLeft);
    }

    /**
     * The added-and-not-detached check keeps getActivity() usable for the colour lookup, and a
     * toolbar without lin_cen_top_recent is left untouched. For example, true gives background
     * scr_bookmark_1, left text white and right text in text_color_tab_normal; false swaps the
     * colours and uses scr_bookmark_2.
     */
    public void updateToolbarTabUI(boolean isTabForeign) {
        if (!isDetached() && isAdded()) {
            LinearLayout layout = (LinearLayout) toolbar.findViewById(R.id.lin_cen_top_recent);
            if (layout != null) {
                if (isTabForeign) {
                    layout.setBackgroundResource(R.drawable.scr_bookmark_1);
                    tvTabLeft.setTextColor(Color.WHITE);
                    tvTabRight.setTextColor(getActivity().getResources().getColor(R.color.text_color_tab_normal));
                } else {
                    layout.setBackgroundResource(R.drawable.scr_bookmark_2);
                    tvTabRight.setTextColor(Color.WHITE);
                    tvTabLeft.setTextColor(getActivity().getResources().getColor(R.color.text_color_tab_normal));
                }
            }
        }
    }
}

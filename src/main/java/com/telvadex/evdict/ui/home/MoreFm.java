/*
 * Builds a menu screen inside the home area. It inflates a layout, gives each menu row and three
 * text links the same click handler, and sets a bold font on the header labels. onClick routes
 * each tap by view id. Most taps go to the parent HomeActivityLifeCycle's pushNewFragment with a
 * numeric code; the rest open a dialog, an email chooser, a store page or another activity. The
 * order comes from the fragment lifecycle: views are found and wired in onViewCreated, and the
 * inherited toolbar buttons are hidden later, in onActivityCreated.
 */
package com.telvadex.evdict.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvadex.evdict.utils.MyFont;
import com.telvadex.evdict.utils.ShareUtils;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.delegate.Idelegate;
import com.renvinor.frame.utils.DeviceSupport;

import common_activity.InfoActivity;

/**
 * The fragment is itself the click listener for every wired view, so all taps arrive in the one
 * onClick switch. The Idelegate callBack is implemented with an empty body.
 */
public class MoreFm extends MyBaseFragmentWithToolbar implements Idelegate,
		View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Passing container still lets the layout root use its layout
		// parameters.
		View view = inflater.inflate(R.layout.layout_more, container, false);
		return view;
	}

	/**
	 * Each menu row is assigned once in onViewCreated and gets this fragment as its listener. The
	 * fields are null until that callback has run.
	 */
	LinearLayout vMyWords;
	LinearLayout vWordOfDay;
	LinearLayout vProGame;
	LinearLayout vVocaGame;
	LinearLayout vEmail_support;
	LinearLayout vRating_app;
	LinearLayout vShare;
	LinearLayout vTooltip;
	LinearLayout vGrammar;
	LinearLayout vList_grammar;
	LinearLayout vHangman_game;
	LinearLayout vPhrases;
	LinearLayout vFlash_card;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/**
		 * Nhom cac button click dieu huong
		 */
		vMyWords = (LinearLayout) view.findViewById(R.id.myWords);
		vWordOfDay = (LinearLayout) view.findViewById(R.id.wordOfDay);
		vProGame = (LinearLayout) view.findViewById(R.id.proGame);
		vVocaGame = (LinearLayout) view.findViewById(R.id.vocaGame);
		vEmail_support = (LinearLayout) view.findViewById(R.id.email_support);
		vRating_app = (LinearLayout) view.findViewById(R.id.rating_app);
		vShare = (LinearLayout) view.findViewById(R.id.share);
		
		// The grammar row is found by the e_i_verbs id, and onClick switches on that same id for
		// it.
		vGrammar = (LinearLayout) view.findViewById(R.id.e_i_verbs);
		vList_grammar = (LinearLayout) view.findViewById(R.id.list_grammar);
		vHangman_game = (LinearLayout) view.findViewById(R.id.hangman_game);
		vPhrases = (LinearLayout) view.findViewById(R.id.phrases);
		vFlash_card = (LinearLayout) view.findViewById(R.id.flash_card);
		vTooltip = (LinearLayout) view.findViewById(R.id.tooltip);

		// All rows share one listener. A new row needs a listener here and also a case in onClick,
		// or its tap falls to default and does nothing.
		vMyWords.setOnClickListener(this);
		vWordOfDay.setOnClickListener(this);
		vProGame.setOnClickListener(this);
		vVocaGame.setOnClickListener(this);
		vEmail_support.setOnClickListener(this);
		vRating_app.setOnClickListener(this);
		vShare.setOnClickListener(this);
		
		vGrammar.setOnClickListener(this);
		vList_grammar.setOnClickListener(this);
		vHangman_game.setOnClickListener(this);
		vPhrases.setOnClickListener(this);
		vFlash_card.setOnClickListener(this);
		vTooltip.setOnClickListener(this);
		
		
		// The header labels are only local variables, since they are needed once for font styling.
		TextView vText_header_words = (TextView) view.findViewById(R.id.text_header_my_word);
		TextView vText_header_wordOfday = (TextView) view.findViewById(R.id.text_header_word_of_day);
		TextView vText_header_pronun = (TextView) view.findViewById(R.id.text_header_pronunciation_game);
		TextView vText_header_voca_game = (TextView) view.findViewById(R.id.text_header_voca_game);
		
		TextView vText_header_grammar = (TextView) view.findViewById(R.id.text_header_grammar);
		TextView vText_header_list_grammar = (TextView) view.findViewById(R.id.text_header_list_grammar);
		TextView vText_header_hang_man = (TextView) view.findViewById(R.id.text_header_hangman_game);
		TextView vText_header_phrases = (TextView) view.findViewById(R.id.text_header_phrases);
		TextView vText_header_flash_card = (TextView) view.findViewById(R.id.text_header_flash_card);
		
		TextView vText_header_words_wordofday = (TextView) view.findViewById(R.id.text_header_strings);
		TextView vText_header_emailsupport = (TextView) view.findViewById(R.id.text_header_email_support);
		TextView vText_header_rating_app = (TextView) view.findViewById(R.id.text_header_rating_app);
		TextView vText_header_share = (TextView) view.findViewById(R.id.text_header_share);
		TextView vText_header_tooltip = (TextView) view.findViewById(R.id.text_header_tooltip);
		
		TextView vText_bh = (TextView) view.findViewById(R.id.text_header_bh);
		TextView vText_footer_support = (TextView) view.findViewById(R.id.text_header_support);
		
		// Unlike the other headers, these three labels are clickable, and each one opens a store
		// page in onClick.
		TextView text_header_ban_full = (TextView) view.findViewById(R.id.text_header_ban_full);
		text_header_ban_full.setOnClickListener(this);
		TextView text_header_toeic = (TextView) view.findViewById(R.id.text_header_toeic);
		text_header_toeic.setOnClickListener(this);
		TextView text_header_hta_hinhanh = (TextView) view.findViewById(R.id.text_header_hta_hinhanh);
		text_header_hta_hinhanh.setOnClickListener(this);

		// changeFontUTMAVOBold is given the activity as context, so this styling needs the
		// fragment to be attached, as it is during onViewCreated.
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_words);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_wordOfday);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_pronun);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_voca_game);
		
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_grammar);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_list_grammar);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_hang_man);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_phrases);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_flash_card);
		
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_words_wordofday);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_emailsupport);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_rating_app);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_share);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_header_tooltip);
		
		MyFont.changeFontUTMAVOBold(getActivity(), vText_footer_support);
		MyFont.changeFontUTMAVOBold(getActivity(), vText_bh);

		MyFont.changeFontUTMAVOBold(getActivity(), text_header_ban_full);
		MyFont.changeFontUTMAVOBold(getActivity(), text_header_toeic);
		MyFont.changeFontUTMAVOBold(getActivity(), text_header_hta_hinhanh);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onViewCreated, so the rows above are already found and wired when these
		// calls happen.
		initData();
		XulyToolbar();

	}

	void XulyToolbar() {
		// iv_BtnLeft and vRight come from MyBaseFragmentWithToolbar. GONE also removes their
		// layout space, where INVISIBLE would keep it.
		iv_BtnLeft.setVisibility(View.GONE);
		vRight.setVisibility(View.GONE);
	}

	private void initData() {

	}

	@Override
	public void callBack(Object data, int type) {

	}

	/**
	 * Shows a two-item list for the my-words row. The chosen label is matched by text against the
	 * same string resources: picking the second item, manage_myword, reaches pushNewFragment(9),
	 * and picking the first reaches pushNewFragment(10). The parent is cast once, before the
	 * dialog opens, and the callback reuses it.
	 */
	public void showShareDialog(String title) {

		final CharSequence[] items = { getString(R.string.add_myword),
				getString(R.string.manage_myword) };
		final HomeActivityLifeCycle ins = (HomeActivityLifeCycle) getParent();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// If both resources held the same text, this first branch would always win.
				if (items[item].equals(getString(R.string.add_myword))) {
					dialog.dismiss();
					ins.pushNewFragment(10);
				} else if (items[item]
						.equals(getString(R.string.manage_myword))) {
					dialog.dismiss();
					ins.pushNewFragment(9);
				}

			}
		});
		// The positive button only closes the list without a choice.
		builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.show();

	}

	@Override
	public void onClick(View view) {
		
		// The parent is cast on every click, even for cases that never use it. If getParent()
		// returns any other type, every tap throws ClassCastException.
		HomeActivityLifeCycle acti = (HomeActivityLifeCycle) getParent();
		switch (view.getId()) {

		case R.id.myWords:
			// myword / add_word
			showShareDialog(getString(R.string.my_words));
			break;

		case R.id.wordOfDay:
			// word_of_day
			acti.pushNewFragment(6);
			break;

		case R.id.proGame:
			// pronounce
			acti.pushNewFragment(7);
			break;

		case R.id.vocaGame:
			// voca_game
			acti.pushNewFragment(8);
			break;

		case R.id.tooltip:
			startActivity(new Intent(getContext(), TooltipActivity.class));
			break;
			
		case R.id.e_i_verbs:
			acti.pushNewFragment(22);
			break;
		case R.id.list_grammar:
			acti.pushNewFragment(21);
			break;
		case R.id.hangman_game:
			acti.pushNewFragment(13);
			break;
		case R.id.phrases:
			acti.pushNewFragment(14);
			break;
		case R.id.flash_card:
			acti.pushNewFragment(16);
			break;
			
		case R.id.email_support:
			try {
				// Flag 0 asks for basic package info only, which is enough to read versionName.
				PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
						getActivity().getPackageName(), 0);
				String version = packageInfo.versionName;
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.email_add_support) });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.app_name) + " - Android Feedback");
				
				// Five leading line breaks leave blank space above the device details for the
				// user's message. The body then ends with lines such as SDK: followed by
				// Build.VERSION.SDK_INT, and Version: followed by versionName.
				emailIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						Html.fromHtml("<br /><br /><br /><br /><br />"
								+ getContext().getString(R.string.my_device_)
								+ DeviceSupport.getDeviceName() + " <br />"
								+ getContext().getString(R.string._os_version_)
								+ Build.VERSION.RELEASE + "<br /> SDK:"
								+ Build.VERSION.SDK_INT + "<br /> Version: "
								+ version));
				
				// message/rfc822 limits the chooser to apps that can handle email messages.
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, getContext()
						.getString(R.string.choose_an_email_client_)));
				
				// The Feedback screen view is recorded only if nothing above threw.
				MyApplication
						.sendAnalyticMoTrang("Feedback");
			} catch (Exception e) {
				// Any exception in the block, from the package lookup or from starting the
				// chooser, ends this case without the analytics call.
				break;
			}
			
			break;
		case R.id.rating_app:
			UtilsApp.rating(getParent());
			break;
		case R.id.text_header_ban_full:
			// Each of these three links passes a package name to InfoActivity.vaoStoreRateApp,
			// with the parent as the first argument.
			InfoActivity.vaoStoreRateApp(getParent(), "com.telvadex.evdict");
			
			break;
			
		case R.id.text_header_toeic:
			InfoActivity.vaoStoreRateApp(getParent(), "com.telvadex.englishtest");
			break;
			
		case R.id.text_header_hta_hinhanh:
			InfoActivity.vaoStoreRateApp(getParent(), "telvadex.hoctienganhbanghinh");
			break;
			
		case R.id.share:
			// The item order fixes the index checked below: 0 is email, 1 Facebook and 2 Twitter.
			CharSequence colors[] = new CharSequence[] {
					getString(R.string.email),
					getString(R.string.facebook),
					getString(R.string.twitter) };

			AlertDialog.Builder builderDialog = new AlertDialog.Builder(
					getActivity());
			builderDialog.setTitle("Share");
			builderDialog.setItems(colors,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// These are separate if statements, but which holds a single index, so
							// at most one share action runs.
							if (which == 0) {
								ShareUtils.shareEmailIntent(getActivity());
							}
							if (which == 1) {
								ShareUtils.shareFaceBookIntent(getActivity());
							}
							if (which == 2) {
								ShareUtils.shareTwitterIntent(getActivity());
							}
						}
					});
			builderDialog.create().show();
			break;

		default:
			break;
		}
	}

}

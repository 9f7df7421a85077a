/*
 * Runs the dictionary app's home screen. It handles first-launch onboarding, opens the two
 * dictionary databases, keeps fragment navigation per tab, and wires in ads and text-to-speech. On
 * a first launch the tooltip activity and the storage permission prompt run first. Only then does
 * khoitaoDulieuActivitymoi start the setup in its fixed order: create funcsController, open or
 * index the databases, get the fragment manager, attach the tab listener, select the saved tab,
 * then start the ads. For navigation, each tab keeps a list of fragment ids in
 * MyGlobal.userSetting.historyTabStacks, which is kept in step with the FragmentManager back
 * stack. When an interstitial ad is shown before a tab switch, the target fragment is parked in
 * newFmSave/idNewFmSave and pushed from onResume.
 */
package com.telvadex.evdict.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import android_sdk23.MyCheckPermission;

import com.MyAdmobController;
import com.telvadex.evdict.MyTTS_Utils;
import com.telvadex.evdict.logic_flashcard.FlashCardFm;
import com.telvadex.evdict.logic_flashcard.FlashCardPlayFm;
import com.telvadex.evdict.logic_games.GameTabFm;
import com.telvadex.evdict.logic_mywords.MyWordsFm;
import com.telvadex.evdict.logic_mywords.Them_SuaMyWordFm;
import com.telvadex.evdict.logic_nguphap.DongtuBatquytacFm;
import com.telvadex.evdict.logic_phrases.PhrasesDetailsFm;
import com.telvadex.evdict.logic_phrases.PhrasesFm;
import com.telvadex.evdict.logic_wordofday.DetailWordOfDayFm;
import com.telvadex.evdict.logic_wordofday.WordOfDayFm;
import com.telvadex.evdict.more.GrammarPdfFm;
import com.telvadex.evdict.more.HangmanGameFm;
import com.telvadex.evdict.task.TaskNetwork;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DbAnhAnhEnum;
import com.enum_definition.DbForeignEnum;
import com.enum_definition.DbVietnamEnum;
import com.enum_definition.GlobalResources;
import com.google.android.gms.ads.AdListener;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.database.BaseDb;
import com.renvinor.frame.database.BaseObject;
import com.renvinor.frame.ui.BaseFragment;
import com.renvinor.frame.utils.ApplicationUtils;
import com.renvinor.frame.utils.XulyFile;
import com.velnobex.MyGlobal;

import common_utils.CheckInternet;
import common_utils.MyAndroidMPUtils;
import common_utils.MyClipboardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HomeActivityLifeCycle extends TabActivity implements TabHost.OnTabChangeListener, GlobalResources.GA_SCREEN {

	// -------------------------Check Data-------------------------
	static final int NO_MISSING_DATA = 0;
	/**
	 * Starting value of iMissingData; CHECK_DB_DataResources_EXISTS only switches it to
	 * NO_MISSING_DATA when both dictionary files exist with a nonzero size.
	 */
	static final int MISSING_ALL_DATA = -1;

	/**
	 * Passed to requestPermissions from onActivityResult and matched again in
	 * onRequestPermissionsResult to continue setup.
	 */
	private static final int REQUEST_PERMISSION_WRITE_STORAGE = 112;

	// Class Chi tiet
	public HomeActivityChitietFunctions funcsController;

	//
	FragmentManager manager;

	// Tab switch
	int flagStart = 1;

	// ------------------------------------
	boolean lastNetworkAvailble = false;
	/**
	 * Polls the network every 4000 ms on h and redraws the banner only when availability flips
	 * since the previous run, for example off then on, or on then off; the loop keeps going until
	 * releaseResources_Callbacks clears h.
	 */
	Runnable rNetworkHienthiQcBanner = new Runnable() {

		@Override
		public void run() {
			if (!lastNetworkAvailble && CheckInternet.isNetworkAvailable(getApplicationContext())) {
				// có network thì mới hien thi
				MyAdmobController.HienThiQCBanner(HomeActivityLifeCycle.this);
			} else if (lastNetworkAvailble && !CheckInternet.isNetworkAvailable(getApplicationContext())) {
				// ko có network thì cũng show tiếp thôi
				MyAdmobController.HienThiQCBanner(HomeActivityLifeCycle.this);
			}
			// Records the current state so the next run compares against it rather than against
			// the seed set in khoitaoDulieuActivitymoi.
			if (CheckInternet.isNetworkAvailable(getApplicationContext())) {
				lastNetworkAvailble = true;
			} else {
				lastNetworkAvailble = false;
			}

			// Reposts itself; this is the only thing keeping the poll alive.
			h.postDelayed(rNetworkHienthiQcBanner, 4000);
		}
	};

	/**
	 * Static, so one handler is shared by the banner poll and anything else posting here, and
	 * removeCallbacksAndMessages(null) on exit drops all of it at once.
	 */
	static Handler h = new Handler();

	/**
	 * Created lazily in checkRelease_KhoiTaolaiDB and stay null until then, for example when the
	 * free-space check stops setup.
	 */
	public BaseDb dbVietnamSupport, dbForeignSupport;

	// thoi diem bat dau tao index DB
	long startTime;

	// ----------------------------TEXT TO SPEECH
	// VARIABLE--------------------------------
	public TextToSpeech txts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before userSetting is read below.
		MyGlobal.khoitao(HomeActivityLifeCycle.this);

		// The flag is cleared and saved before the tooltip opens so the next launch skips it;
		// setup then waits for request code 6 in onActivityResult.
		if (MyGlobal.userSetting.isLandauVaoapp) {
			MyGlobal.userSetting.isLandauVaoapp = false;

			MyGlobal.saveUserSettings(getContext());

			Intent i = new Intent(getContext(), TooltipActivity.class);
			startActivityForResult(i, 6);
		} else {
			// A non-null bundle means the system recreated the activity; instead of restoring, it
			// is restarted fresh.
			if (savedInstanceState == null)
				khoitaoDulieuActivitymoi();
			else
				khoitaolaiActivity();
		}
	}

	/**
	 * Starts a new instance without animation and finishes this one, so the new instance runs
	 * onCreate with a null bundle and full setup.
	 */
	void khoitaolaiActivity() {

		Intent i = new Intent(getApplicationContext(), HomeActivityLifeCycle.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
		finish();
	}

	/**
	 * Both branches return the first entry, so the result is the first fragment in the manager's
	 * list regardless of visibility, or null when the list is null or empty.
	 */
	public Fragment getTopFragment() {
		if (manager.getFragments() != null)
			for (Fragment fm : manager.getFragments()) {
				if (fm != null && fm.isVisible())
					return fm;
				else
					return fm;
			}
		return null;
	}

	void khoitaoDulieuActivitymoi() {
		// Created first because every fragment push calls funcsController.hidePopup.
		funcsController = new HomeActivityChitietFunctions(HomeActivityLifeCycle.this);

		// check and download Data Resources first
		XulyDownloadHoacKhoitaoDB();

		// -------------fragment controller---------------
		XulyFragmentController();

		// -------------------Tab manage------------------------
		mTabHost.setOnTabChangedListener(this);
		// -------------------------------------------
		int idCurTab = MyGlobal.userSetting.idCurTab;
		// Tab tags are the numeric ids as strings; onTabChanged parses them back with
		// Integer.parseInt.
		mTabHost.setCurrentTabByTag("" + idCurTab);
		// if newTab == tab tra tu, luc nay onTabChanged listener ko call.
		// Phải thủ công để call
		if (idCurTab == 1)
			onTabChanged("1");
		//
		if (h == null)
			h = new Handler();

		// check and Khoi tao Quang cao banner, full
		MyAdmobController.HienThiQCBanner(this);
		// Sets up the full-screen interstitial that loadQCFullSaudoChuyenFragment later shows.
		MyAdmobController.XulyQCFull(this);
		MyAdmobController.listenNetworkChangeToRequestAdsFull(this);

		// Show QC
		if (CheckInternet.isNetworkAvailable(getApplicationContext())) {
			// Seeds the poll's last state so its first run does not redraw the banner just shown
			// above.
			lastNetworkAvailble = true;
		}
		h.post(rNetworkHienthiQcBanner);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If an interstitial was shown for a tab switch, the parked fragment is pushed now without
		// another ad, and the marker is reset to -1.
		if (idNewFmSave != -1) {
			pushNewFragmentWithDataInitalize(newFmSave, idNewFmSave, false);
			idNewFmSave = -1;
		}
	}

	/**
	 * Pushes directly whenever there is no network, no loaded interstitial, or flagQC is not 1.
	 * Otherwise it shows the ad and does not push here; the fragment is parked for onResume
	 * instead. A listener requests the next ad on close, flagQC drops to 0, and rQuangcao is
	 * rescheduled 300000 ms (5 minutes) ahead.
	 */
	private void loadQCFullSaudoChuyenFragment(Activity actSource, BaseFragment newFm, int idNewFm) {
		// checkAndKhoitaoQuangcaofull
		MyAdmobController.checkAndKhoitaoQuangcaoFull(actSource);
		// NEU dien thoai ko co Network thi push Fragment luon, ko can check QC
		if (!CheckInternet.isNetworkAvailable(actSource) || MyAdmobController.mInterstitialAd == null || !MyAdmobController.mInterstitialAd.isLoaded()) {
			// Clearing the marker keeps onResume from pushing a stale fragment a second time.
			pushNewFragmentWithDataInitalize(newFm, idNewFm, false);
			idNewFmSave = -1;
			return;
		}
		//
		// Neu QC Full load roi, va dc phep play quang cao
		//
		if (MyAdmobController.flagQC == 1) {
			if (MyAdmobController.mInterstitialAd.isLoaded())
				MyAdmobController.mInterstitialAd.show();
			else {
				pushNewFragmentWithDataInitalize(newFm, idNewFm, false);
				idNewFmSave = -1;
				return;
			}

			// save newFm, idNewFm, de onResume sau quang cao thi ra Fragment
			this.newFmSave = newFm;
			idNewFmSave = idNewFm;

			MyAdmobController.mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Load the next interstitial.
					MyAdmobController.requestNewInterstitial();
				}
			});

			// Later switches skip the ad while flagQC is 0; removeCallbacks first so only one
			// rQuangcao countdown is pending.
			MyAdmobController.flagQC = 0;
			// gan thoi gian countDown quang cao Full
			MyAdmobController.h.removeCallbacks(MyAdmobController.rQuangcao);
			MyAdmobController.h.postDelayed(MyAdmobController.rQuangcao, 300000);
		} else {
			pushNewFragmentWithDataInitalize(newFm, idNewFm, false);
			idNewFmSave = -1;
			return;
		}
	}

	// manually manage Fragment stacks and call back press
	void XulyFragmentController() {
		manager = getSupportFragmentManager();
		// The listener body is empty; back stack and history are kept in step by
		// pushNewFragmentWithDataInitalize and popTopFragment instead.
		manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
			}
		});
	}

	/**
	 * Pops back-stack entries synchronously before a new tab is shown, ignoring any exception a
	 * pop throws.
	 */
	void popAllCurTabBackStacks() {
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			try {
				manager.popBackStackImmediate();
			} catch (Exception e) {
			}
		}
	}

	// =========================TAB CODE ===================================
	@Override
	public void onTabChanged(String tabTag) {
		popAllCurTabBackStacks();

		//
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tabsLayout);
			iv.setSelected(false);
		}
		int currentTab = mTabHost.getCurrentTab();
		ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(currentTab).findViewById(R.id.tabsLayout);
		iv.setSelected(true);

		// Stored in settings so the next launch reopens this tab.
		MyGlobal.userSetting.idCurTab = Integer.parseInt(tabTag);

		pushNewFragment(MyGlobal.userSetting.idCurTab);
	}

	/**
	 * Adds on top of the container and records the transaction under the id tag so popBackStack
	 * can undo it. commitAllowingStateLoss lets it run even after state was saved, and
	 * executePendingTransactions applies it at once so findFragmentByTag sees it.
	 */
	void myAddFragment(BaseFragment newFm, String fmTagById) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(R.id.realtabcontent, newFm, fmTagById);
		// add to backStack
		ft.addToBackStack(fmTagById);
		ft.commitAllowingStateLoss();
		manager.executePendingTransactions();
	}

	/**
	 * Replaces the container's content without a back-stack entry; used for the base fragment of a
	 * tab.
	 */
	void myReplaceFragment(BaseFragment newFm, String fmTagById) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent, newFm, fmTagById);
		ft.commitAllowingStateLoss();
		manager.executePendingTransactions();
	}

	/**
	 * With hienthiQC true it routes through the interstitial path, which comes back here with
	 * false. A tab fragment replaces the container and then re-adds fresh fragments for history
	 * entries 1 onward, e.g. history [5, 14, 15] gives base 5 plus added 14 and 15, leaving the
	 * list unchanged. Any other fragment is added on top and its id appended and saved.
	 */
	@Override
	public void pushNewFragmentWithDataInitalize(BaseFragment newFm, int idFm, boolean hienthiQC) {
		// mở trang mới thì Tắt 1 số Popup
		trackMoFragment(idFm);
		if (!hienthiQC) {
			// A fragment from getNewFragmentById already carries its id; only an unset type (0)
			// takes idFm.
			if (newFm.type == 0)
				newFm.type = idFm;
			//
			int curTabTrungTam = Integer.parseInt(mTabHost.getCurrentTabTag());
			// History is looked up with the current tab's numeric tag, not with idFm, so a page
			// opened from a tab belongs to that tab.
			ArrayList<Integer> historyCurrentTab = MyGlobal.userSetting.historyTabStacks.get(curTabTrungTam);
			if (isTabFragment(idFm)) {
				int countAvailableFms = historyCurrentTab.size();

				myReplaceFragment(newFm, idFm + "");
				//
				// add cac fragment sau vao backStack
				for (int i = 1; i < countAvailableFms; i++) {
					int idi = historyCurrentTab.get(i);
					BaseFragment fmi = getNewFragmentById(idi);
					myAddFragment(fmi, idi + "");
				}
			} else {
				// add them Fragment
				myAddFragment(newFm, idFm + "");

				historyCurrentTab.add(idFm);

				MyGlobal.saveUserSettings(getContext());
			}
			// Any open popup is closed after each push, so a new page never opens under one.
			funcsController.hidePopup();
		} else
			loadQCFullSaudoChuyenFragment(this, newFm, idFm);
	}

	/**
	 * Maps fragment ids to analytics screen labels; id 2 and any id not listed send nothing.
	 */
	private void trackMoFragment(int idFm) {
		if (idFm == 1) {
			MyApplication.sendAnalyticMoTrang("Tab Tra Tu");
		} else if (idFm == 18) {
			MyApplication.sendAnalyticMoTrang("Tab Recent");
		} else if (idFm == 19) {
			MyApplication.sendAnalyticMoTrang("Tab Bookmark");
		} else if (idFm == 4) {
			MyApplication.sendAnalyticMoTrang("Tab Translator");
		} else if (idFm == 5) {
			MyApplication.sendAnalyticMoTrang("Tab More");
		} else if (idFm == 2) {
			// do nothing
		} else if (idFm == 6) {
			MyApplication.sendAnalyticMoTrang("Word Of Day");
		} else if (idFm == 7) {
			MyApplication.sendAnalyticMoTrang("Pronunciation Game");
		} else if (idFm == 8) {
			MyApplication.sendAnalyticMoTrang("Vocabulary Game");
		} else if (idFm == 9) {
			MyApplication.sendAnalyticMoTrang("My Word");
		} else if (idFm == 10) {
			MyApplication.sendAnalyticMoTrang("Add My Word");
		} else if (idFm == 11) {
			MyApplication.sendAnalyticMoTrang("Edit My Word");
		} else if (idFm == 12) {
			MyApplication.sendAnalyticMoTrang("Ngu Phap PDF");
		} else if (idFm == 21) {
			MyApplication.sendAnalyticMoTrang("Muc Luc Ngu Phap");
		} else if (idFm == 13) {
			MyApplication.sendAnalyticMoTrang("Hangman Game");
		} else if (idFm == 14) {
			MyApplication.sendAnalyticMoTrang("Phrases List");
		} else if (idFm == 15) {
			MyApplication.sendAnalyticMoTrang("Phrase Details");
		} else if (idFm == 16) {
			MyApplication.sendAnalyticMoTrang("Flash Card List");
		} else if (idFm == 20) {
			MyApplication.sendAnalyticMoTrang("Flash Card Playing");
		} else if (idFm == 17) {
			MyApplication.sendAnalyticMoTrang("Word Of Day Details");
		} else if (idFm == 22) {
			MyApplication.sendAnalyticMoTrang("Dong Tu Bat Quy Tac");
		}
	}

	BaseFragment newFmSave;
	/**
	 * -1 means no fragment is waiting for onResume.
	 */
	int idNewFmSave = -1;

	/**
	 * Factory from id to a new fragment with type preset to that id. 18/19, 7/8, 10/11 and 12/21
	 * share a class and differ only by type (and title for 12/21). Any other id yields null.
	 */
	public BaseFragment getNewFragmentById(int idFm) {
		//
		if (idFm == 1) {
			DictionaryTab newFm = new DictionaryTab();
			newFm.sTitle = getString(R.string.lb_dictionary);
			newFm.type = 1;

			return newFm;
		} else if (idFm == 18) {
			History_BookmarkTab newFm = new History_BookmarkTab();
			newFm.type = 18;

			return newFm;
		} else if (idFm == 19) {
			History_BookmarkTab newFm = new History_BookmarkTab();

			newFm.type = 19;

			return newFm;
		} else if (idFm == 4) {
			TranslatorTab newFm = new TranslatorTab();
			newFm.sTitle = getString(R.string.translator);
			newFm.type = 4;

			return newFm;
		} else if (idFm == 5) {
			MoreFm newFm = new MoreFm();
			newFm.sTitle = getString(R.string.more);
			newFm.type = 5;

			return newFm;
		} else if (idFm == 2) {
			GiaiNghiaTuFm newFm = new GiaiNghiaTuFm();
			newFm.type = 2;
			return newFm;
		} else if (idFm == 6) {
			WordOfDayFm newFm = new WordOfDayFm();
			newFm.type = 6;

			return newFm;
		} else if (idFm == 7) {
			GameTabFm newFm = new GameTabFm();
			newFm.type = 7;
			return newFm;
		} else if (idFm == 8) {
			GameTabFm newFm = new GameTabFm();
			newFm.type = 8;
			return newFm;
		} else if (idFm == 9) {
			MyWordsFm newFm = new MyWordsFm();
			newFm.type = 9;

			return newFm;
		} else if (idFm == 10) {
			Them_SuaMyWordFm newFm = new Them_SuaMyWordFm();
			newFm.type = 10;

			return newFm;
		} else if (idFm == 11) {
			Them_SuaMyWordFm newFm = new Them_SuaMyWordFm();
			newFm.type = 11;

			return newFm;
		} else if (idFm == 12) {
			GrammarPdfFm newFm = new GrammarPdfFm();
			newFm.sTitle = getString(R.string.list_grammar);

			newFm.type = 12;
			return newFm;
		} else if (idFm == 21) {
			GrammarPdfFm newFm = new GrammarPdfFm();
			newFm.sTitle = "Mục lục";
			newFm.type = 21;
			return newFm;
		} else if (idFm == 13) {
			HangmanGameFm newFm = new HangmanGameFm();
			newFm.sTitle = getString(R.string.hangman_game);

			newFm.type = 13;
			return newFm;
		} else if (idFm == 14) {
			PhrasesFm newFm = new PhrasesFm();
			newFm.sTitle = getString(R.string.phrases);

			newFm.type = 14;
			return newFm;
		} else if (idFm == 15) {
			PhrasesDetailsFm newFm = new PhrasesDetailsFm();
			newFm.type = 15;

			return newFm;
		} else if (idFm == 16) {
			FlashCardFm newFm = new FlashCardFm();
			newFm.sTitle = getString(R.string.flash_card);

			newFm.type = 16;
			return newFm;
		} else if (idFm == 20) {
			FlashCardPlayFm newFm = new FlashCardPlayFm();
			newFm.type = 20;
			return newFm;
		} else if (idFm == 17) {
			DetailWordOfDayFm newFm = new DetailWordOfDayFm();
			newFm.type = 17;
			return newFm;
		} else if (idFm == 22) {
			DongtuBatquytacFm newFm = new DongtuBatquytacFm();
			newFm.type = 22;
			newFm.sTitle = getString(R.string.grammar);
			return newFm;
		} else
			return null;
	}

	// ---------------------
	// Goi tu onTabChanged();
	public void pushNewFragment(int idTab) {
		// lan dau vao app thi push Fragment luon, ko hien QC
		if (flagStart == 1) {
			// flagStart starts at 1, so only the first push after setup (the saved tab) skips the
			// interstitial; every later tab change passes true.
			pushNewFragmentWithDataInitalize(getNewFragmentById(idTab), idTab, false);
			flagStart = 0;
		}
		// cac lan sau thi co the show QC Full truoc
		else
			pushNewFragmentWithDataInitalize(getNewFragmentById(idTab), idTab, true);
	}

	// ---------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 4 marks the device as having a TTS engine. Result code 1 creates the
		// TextToSpeech instance; any other result opens the install-voice-data screen, ignoring
		// failures such as no handler.
		if (requestCode == 4) {
			MyGlobal.isDeviceHasTTSEngine = true;
			if (resultCode == 1) {
				txts = new TextToSpeech(HomeActivityLifeCycle.this, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
					}
				});
			} else {
				try {
					Intent ttsIntent = new Intent();
					ttsIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
					startActivity(ttsIntent);
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 6) {
			// Request 6 returns from the tooltip screen. Without write access, setup waits for
			// onRequestPermissionsResult; otherwise it starts now.
			if (!MyCheckPermission.isWriteExternalStorageEnable(getContext())) {
				int permsRequestCode = REQUEST_PERMISSION_WRITE_STORAGE;
				String[] perms = { "android.permission.WRITE_EXTERNAL_STORAGE" };
				ActivityCompat.requestPermissions(HomeActivityLifeCycle.this, perms, permsRequestCode);
			} else
				khoitaoDulieuActivitymoi();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
		case REQUEST_PERMISSION_WRITE_STORAGE: {

			// Runs whether or not the permission was granted, pointing storage at the app-specific
			// external files directory with a trailing slash before setup reads that path.
			GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH = getExternalFilesDir(null).getAbsolutePath() + "/";
			khoitaoDulieuActivitymoi();

		}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The current tab tag goes into a separate bundle given to super; the settings save keeps
		// histories and the current tab across destruction.
		Bundle mBundle = new Bundle();
		mBundle.putString("tab", mTabHost.getCurrentTabTag());

		MyGlobal.saveUserSettings(getContext());

		super.onSaveInstanceState(mBundle);
	}

	@Override
	public void onDestroy() {
		// Releases the speech engine; txts is null when request 4 never returned result 1.
		if (txts != null) {
			txts.stop();
			txts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// ---------------------------Xu ly download Hoac khoi tao DB
	// --------------------------------
	private int iMissingData = MISSING_ALL_DATA;

	/**
	 * Missing or emptied data files send setup down the background path that builds the search
	 * indexes; otherwise the databases open synchronously.
	 */
	void XulyDownloadHoacKhoitaoDB() {
		// check and download Data Resources first
		CHECK_DB_DataResources_EXISTS();
		if (iMissingData == NO_MISSING_DATA) {
			// DB da co index, khoi tao luon
			initDb_TextToSpeech_GetWordOfDayFromNetwork(false);
		} else {
			initDb_TextToSpeech_GetWordOfDayFromNetwork(true);
		}
	}

	/**
	 * Sets the three database paths under LOCAL_STORAGE_DIRECTORY_PATH, though only the first two
	 * are checked. If either file is absent, iMissingData keeps its previous value,
	 * MISSING_ALL_DATA at start. If both exist but one reports size 0, both are deleted. PACKPAGE
	 * is set in every case.
	 */
	private void CHECK_DB_DataResources_EXISTS() {
		// On cac doi tuong lien quan den dictionary
		DbVietnamEnum.pathDbName = GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH + "viet_anh.sqlite";
		DbForeignEnum.pathDbName = GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH + "anh_viet_new.sqlite";
		DbAnhAnhEnum.pathDbName = GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH + DbAnhAnhEnum.DB_NAME;

		File f1 = new File(DbVietnamEnum.pathDbName), f2 = new File(DbForeignEnum.pathDbName);

		if (f1.exists() && f2.exists()) {
			// NULL FILES data
			long lengthDbVietnam = XulyFile.getFileSizeInMb(f1), lenghtDbForeign = XulyFile.getFileSizeInMb(f2);
			if (lengthDbVietnam == 0 || lenghtDbForeign == 0) {
				// delete file to update newest
				f1.delete();
				f2.delete();
				iMissingData = MISSING_ALL_DATA;
			} else {
				// NO_MISSING --> KHOI TAO Thang luon
				iMissingData = NO_MISSING_DATA;
			}
		}

		// On Package
		GlobalResources.PACKPAGE = getApplicationContext().getPackageName();
	}

	/**
	 * Free space must exceed 200, so exactly 200 still fails. The dialog's OK finishes the
	 * activity, and returning here leaves both databases unopened.
	 */
	private void initDb_TextToSpeech_GetWordOfDayFromNetwork(boolean isInitDb) {
		// can it nhat 200 MB bo nho trong
		if (XulyFile.getMBStorageAvailable(new File(GlobalResources.LOCAL_STORAGE_DIRECTORY_PATH)) <= 200) {
			AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(HomeActivityLifeCycle.this);
			alertDialog2
					.setMessage("Thiết bị của bạn không đủ bộ nhớ để lưu dữ liệu của ứng dụng. Xin vui lòng xóa các dữ liệu để đảm bảo dung lượng bộ nhớ trống >= 200MB và thử lại");
			alertDialog2.setIcon(R.drawable.ic_launcher);
			alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog2.show();
			return;
		}

		if (isInitDb) {
			// tao index cho DB lan dau
			new AsyncTask<Void, Void, Object>() {
				ProgressDialog myDialog;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						myDialog = new ProgressDialog(HomeActivityLifeCycle.this);
						myDialog.setTitle("Thiết lập lần đầu");
						myDialog.setMessage(
								"Xin vui lòng chờ giây lát trong lần thiết lập đầu tiên. Quá trình này chỉ diễn ra một lần duy nhất.\nXin cám ơn sự nhẫn nại của bạn.");
						myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								startTime = System.currentTimeMillis();
							}
						});
						myDialog.show();
						myDialog.setCancelable(false);
					} catch (Exception e) {
					}
					// Logs the indexing time in milliseconds, measured from when the dialog was
					// shown, under tag IndexDb.
					myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							long finishTime = System.currentTimeMillis();
							Log.d("IndexDb", String.valueOf(finishTime - startTime));
						}
					});
				}

				@Override
				protected Object doInBackground(Void... arg0) {

					// Opens the databases here on the worker thread, since the index statements
					// below need dbForeignSupport and dbVietnamSupport.
					checkRelease_KhoiTaolaiDB();

					try {
						// Title updates go through runOnUiThread because the dialog may only be
						// touched on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								myDialog.setTitle("50%");
							}
						});
						// SQLite rejects CREATE INDEX if an index with that name already exists;
						// the catch below absorbs that and any other error, skipping the remaining
						// steps.
						SQLiteDatabase dbTemp = dbForeignSupport.getWritableDatabase();
						dbTemp.execSQL("CREATE INDEX " + "\"ws\" " + "ON " + "\"anh_viet\" " + "(word_s)");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								myDialog.setTitle("75%");
							}
						});
						dbTemp = dbVietnamSupport.getWritableDatabase();
						dbTemp.execSQL("CREATE INDEX " + "\"ws\" " + "ON " + "\"viet_anh\" " + "(word_s)");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								myDialog.setTitle("100%");
							}
						});
					} catch (Exception e) {
					}

					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					try {
						myDialog.dismiss();
					} catch (Exception e) {
					}
					// Runs only after doInBackground has opened the databases that the one-time
					// updates query.
					xulySaukhicoDbIndexed();

					// Top Fragment la tab tra tu thi tu dong search "a" cho lan dau
					if (getTopFragment() instanceof DictionaryTab) {
						((DictionaryTab) getTopFragment()).search("a");
					}
				}

			}.execute();

		} else {
			// Synchronous on the UI thread because no index has to be built.
			checkRelease_KhoiTaolaiDB();
			xulySaukhicoDbIndexed();
		}
	}

	/**
	 * Two one-time updates, each gated by a shared-preference flag that changes from 0 to 1. The
	 * first empties the Vietnamese database's word_of_day table. The second rewrites content for
	 * five words from text files. The flags are written with commit, so a crash before it reruns
	 * the step. The TTS check and a TaskNetwork then follow on every call.
	 */
	private void xulySaukhicoDbIndexed() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// xóa đi wod cũ (chi 1 lan)
		if (sharedPref.getInt("clear_wotd", 0) == 0) {
			SQLiteDatabase dbx = dbVietnamSupport.getWritableDatabase();
			dbx.execSQL("Delete from word_of_day");

			// save NEW VERSION
			sharedPref.edit().putInt("clear_wotd", 1).commit();
		}

		// sua noi dung 1 so tu (chi 1 lan)
		if (sharedPref.getInt("suatu_lanbon_health", 0) == 0) {
			// update cac bai fail health
			if (dbForeignSupport.rawQuery("Select * from anh_viet where word = 'diet'").size() > 0) {
				BaseObject bodiet = (BaseObject) dbForeignSupport.rawQuery("Select * from anh_viet where word = 'diet'").get(0);
				bodiet.set("content", XulyFile.getByteStringfromFile(getApplicationContext(), "diet.txt"));
				dbForeignSupport.update(bodiet, "anh_viet", "id");
			}
			if (dbForeignSupport.rawQuery("Select * from anh_viet where word = 'fail'").size() > 0) {
				BaseObject bofail = (BaseObject) dbForeignSupport.rawQuery("Select * from anh_viet where word = 'fail'").get(0);
				bofail.set("content", XulyFile.getByteStringfromFile(getApplicationContext(), "fail.txt"));
				dbForeignSupport.update(bofail, "anh_viet", "id");
			}
			if (dbForeignSupport.rawQuery("Select * from anh_viet where word = 'health'").size() > 0) {
				BaseObject bohealth = (BaseObject) dbForeignSupport.rawQuery("Select * from anh_viet where word = 'health'").get(0);
				bohealth.set("content", XulyFile.getByteStringfromFile(getApplicationContext(), "health.txt"));
				dbForeignSupport.update(bohealth, "anh_viet", "id");
			}
			if (dbForeignSupport.rawQuery("Select * from anh_viet where word = 'sex'").size() > 0) {
				BaseObject bosex = (BaseObject) dbForeignSupport.rawQuery("Select * from anh_viet where word = 'sex'").get(0);
				bosex.set("content", XulyFile.getByteStringfromFile(getApplicationContext(), "sex.txt"));
				dbForeignSupport.update(bosex, "anh_viet", "id");
			}
			if (dbForeignSupport.rawQuery("Select * from anh_viet where word = 'forever'").size() > 0) {
				BaseObject boforever = (BaseObject) dbForeignSupport.rawQuery("Select * from anh_viet where word = 'forever'").get(0);
				boforever.set("content", XulyFile.getByteStringfromFile(getApplicationContext(), "forever.txt"));
				dbForeignSupport.update(boforever, "anh_viet", "id");
			}

			// save NEW VERSION
			sharedPref.edit().putInt("suatu_lanbon_health", 1).commit();
		}

		// Starts the engine check whose outcome comes back as request code 4 in onActivityResult.
		funcsController.startActionCheckHasEngineTTS();
		//
		AsyncTaskUtils.exeTask(null, new TaskNetwork(this, 14, null, this));
		
	}

	/**
	 * Builds each BaseDb only once but calls checkRelease_OpenDb on every call. The id arrays are
	 * read from text files split on ';' only while null or empty, and because they live in
	 * MyGlobal they are loaded once per process. This runs on the worker thread for indexing and
	 * on the UI thread otherwise.
	 */
	public void checkRelease_KhoiTaolaiDB() {
		if (dbVietnamSupport == null)
			dbVietnamSupport = new BaseDb(getApplicationContext(), DbVietnamEnum.pathDbName, "viet_anh.sqlite", DbVietnamEnum.tables,
					DbVietnamEnum.keys);
		dbVietnamSupport.checkRelease_OpenDb();

		if (dbForeignSupport == null)
			dbForeignSupport = new BaseDb(getApplicationContext(), DbForeignEnum.pathDbName, "anh_viet_new.sqlite", DbForeignEnum.tables,
					DbForeignEnum.keys);
		dbForeignSupport.checkRelease_OpenDb();
		//
		if (MyGlobal.idsAnhViet == null || MyGlobal.idsAnhViet.length == 0) {
			// idsAnhViet
			MyGlobal.idsAnhViet = XulyFile.getStringfromFile(getApplicationContext(), "ids_anh_viet.txt").split(";");
		}
		if (MyGlobal.idsVietAnh == null || MyGlobal.idsVietAnh.length == 0) {
			// idsVietAnh
			MyGlobal.idsVietAnh = XulyFile.getStringfromFile(getApplicationContext(), "ids_viet_anh.txt").split(";");
		}
	}

	/**
	 * setLanguage also switches the engine to that locale, so a true result leaves txts ready to
	 * speak in it. Only missing-data and not-supported codes count as false.
	 */
	boolean DUYLH_checkTTS_hasLanguageData(Locale languageLocale) {
		if (txts == null)
			return false;

		int result = txts.setLanguage(languageLocale);
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			// ko có data tts cho ngon ngu nay
			return false;
		} else {
			// Đã có TTS cho ngon ngu nay
			return true;
		}
	}

	boolean DUYLH_checkTTS_hasLanguageData(boolean useLocaleForeign) {
		// True picks the foreign locale, false the Vietnamese one.
		Locale languageLocale = useLocaleForeign ? GlobalResources.localeForeign : GlobalResources.localeVI;

		return DUYLH_checkTTS_hasLanguageData(languageLocale);
	}

	// -----------------Text to speech----------------
	@Override
	public void speakTTS_or_GoogleTranslate(String text, boolean isForeign, View viewHienThiNguonGoogleTranslate) {
		// The source view is hidden first on every path. The fallback is used when there is no
		// engine, txts is null, or the locale lacks data; only otherwise does txts speak, flushing
		// anything queued.
		if (viewHienThiNguonGoogleTranslate != null)
			viewHienThiNguonGoogleTranslate.setVisibility(View.GONE);
		//
		if (!MyGlobal.isDeviceHasTTSEngine) {
			speakWithoutTTS(text, isForeign);
			//
			return;
		}
		//
		boolean isTtsHasForeignDb = DUYLH_checkTTS_hasLanguageData(isForeign);

		if (txts == null || !isTtsHasForeignDb)
			speakWithoutTTS(text, isForeign);
		else
			txts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Foreign text goes to MyTTS_Utils. Vietnamese text is copied to the clipboard, and a dialog
	 * offers to open the package com.google.android.tts, ignoring launch failures.
	 */
	public void speakWithoutTTS(final String text, boolean isForeign) {
		if (isForeign)
			MyTTS_Utils.speakTTS(text, this, isForeign);
		else {
			// copy Text vao clipboard
			MyClipboardManager.copyTextToClipboard(getContext(), text);
			// va AlertDialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Để nghe phát âm từ này, bạn vui lòng cập nhật ứng dụng Chuyển văn bản thành giọng nói Google TTS mới nhất");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						ApplicationUtils.moAppKhac(getContext(), "com.google.android.tts");
					} catch (Exception e) {
					}
					dialog.cancel();
				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog dialogCfClearAll = builder.create();
			dialogCfClearAll.show();

		}
	}

	public void stopTTS() {
		if (txts != null)
			txts.stop();
	}

	/**
	 * Released through MyAndroidMPUtils in releaseMediaPlayer, which the exit path calls.
	 */
	MediaPlayer mMediaPlayer;

	@Override
	public void releaseMediaPlayer() {
		// If the media player is not null, then it may be currently playing a
		// sound.
		MyAndroidMPUtils.releaseMediaPlayer(mMediaPlayer);
	}

	// ---------------------------------ON BACK PRESSED
	// FUNCTION-------------------------------

	private long lastedClickBack = 0;

	/**
	 * The top id of the current tab's history decides the action, so the history must not be
	 * empty. On a tab's base page a second press within 5000 ms exits, e.g. presses at 0 and 3000
	 * exit, while 0 and 6000 only toast again. With lastedClickBack starting at 0, the first press
	 * always toasts.
	 */
	@Override
	public void onBackPressed() {
		// tat popup truoc
		funcsController.hidePopup();
		// neu dang o Fragment goc cua tab => nhan 2 lan de thoat App
		ArrayList<Integer> curHistory = MyGlobal.userSetting.historyTabStacks
				.get(Integer.parseInt(mTabHost.getCurrentTabTag()));
		// Fragment's intID
		int fmID = curHistory.get(curHistory.size() - 1);

		if (isTabFragment(fmID)) {
			long curTime = Calendar.getInstance().getTimeInMillis();

			if (curTime - lastedClickBack > 5 * 1000) {
				Toast.makeText(getBaseContext(), R.string.tap_again_to_exit, Toast.LENGTH_SHORT).show();
			} else {
				// SAVE SETTING
				releaseResources_Callbacks();
				//
				MyGlobal.saveUserSettings(getContext());
				finish();
			}
			lastedClickBack = curTime;
		} else
			popTopFragment();
	}

	/**
	 * Expects at least two history entries, which onBackPressed ensures by calling this only above
	 * a tab's base page. The back-stack pop is asynchronous while the history trim and save happen
	 * at once. The newly exposed MyWordsFm or History_BookmarkTab is then reloaded so edits made
	 * on the popped page show.
	 */
	public void popTopFragment() {
		// pop stack tren cung
		manager.popBackStack();
		int curTabTrungTam = Integer.parseInt(mTabHost.getCurrentTabTag());
		// pop top Fragment Tag History va tra ve Top Fragment tag
		ArrayList<Integer> historyCurrentTab = MyGlobal.userSetting.historyTabStacks.get(curTabTrungTam);
		historyCurrentTab.remove(historyCurrentTab.size() - 1);
		MyGlobal.saveUserSettings(getContext());
		int topNewFragmentID = historyCurrentTab.get(historyCurrentTab.size() - 1);
		Fragment topFragm = manager.findFragmentByTag("" + topNewFragmentID);
		// load lai du lieu cho Fragment hien ra
		if (topFragm instanceof MyWordsFm)
			((MyWordsFm) topFragm).initData();
		else if (topFragm instanceof History_BookmarkTab)
			((History_BookmarkTab) topFragm).initData();
	}

	// ----------------------------------------------------------------------------------
	private void releaseResources_Callbacks() {
		// close DB
		if (dbVietnamSupport != null)
			dbVietnamSupport.close();
		// Reached only from the double-back exit. After closing both databases it drops every
		// pending runnable on h, including the banner poll, and releases ad callbacks.
		if (dbForeignSupport != null)
			dbForeignSupport.close();
		// remove callbacks
		h.removeCallbacksAndMessages(null);
		// remove Quang cao
		MyAdmobController.releaseQC_Callbacks();
		// reset history
		MyGlobal.userSetting.resetHistoryFragments();

		// Histories are reset before this save, so the next launch starts each tab from its base
		// page.
		MyGlobal.saveUserSettings(getApplicationContext());
		// Stop MediaPlayer
		releaseMediaPlayer();
	}

	/**
	 * The base pages of the tabs; they are replaced rather than added, rebuild their stack from
	 * history, and trigger the double-back exit.
	 */
	boolean isTabFragment(int fmID) {
		return fmID == 1 || fmID == 18 || fmID == 19
				|| fmID == 4 || fmID == 5;
	}
}

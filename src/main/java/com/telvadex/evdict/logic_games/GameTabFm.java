/*
 * Runs a four-choice quiz over rows that TaskDb loads in the background as TASK_GAME_DB, given the
 * screen number and a data source. Each question shuffles a copy of the loaded rows, puts the
 * first four on the buttons and picks one of them as the answer. Screen 8 shows the answer's
 * description in a WebView, and screen 7 speaks the answer's word. A click scores the choice and
 * at once asks the next question, and the score and total are kept only in fields.
 */
package com.telvadex.evdict.logic_games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict.utils.UtilsApp;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Screens 7 (pronunciation: the answer is spoken) and 8 (vocabulary: its description is shown).
 * Each question offers four words, one of them the answer.
 */
public class GameTabFm extends MyBaseFragmentWithToolbar implements TaskType, View.OnClickListener {
	static Random random = new Random();

	ArrayList<BaseObject> data = new ArrayList<BaseObject>();
	BaseObject answer;
	/**
	 * nguonDuLieu is 0 for the left tab and 1 for the right. score and total start at zero only
	 * when the fragment is created.
	 */
	int nguonDuLieu = 0, score = 0, total = 0;
	Button[] btnAnswers;
	TextView tvScore, tvResult;
	WebView wvQuestion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_game, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		sTitle = getString(type == 7 ? R.string.pronunciation_game : R.string.voca_game);
		super.onViewCreated(view, savedInstanceState);
		// Screen 8 hides the tab toolbar; only screen 7 relabels the tabs as its two sources.
		if (type == 8)
			view.findViewById(R.id.toolbar_game_pronun).setVisibility(View.GONE);
		else {
			tvTabLeft.setText(R.string.random_words);
			tvTabRight.setText(R.string.favourites);
		}
		tvScore = (TextView) view.findViewById(R.id.tv_score);
		tvResult = (TextView) view.findViewById(R.id.tv_result);
		wvQuestion = (WebView) view.findViewById(R.id.wv_question);
		wvQuestion.setVisibility(type == 8 ? View.VISIBLE : View.GONE);
		View btnSpeak = view.findViewById(R.id.btn_speak);
		btnSpeak.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
		btnSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noiDapAn();
			}
		});
		btnAnswers = new Button[] { (Button) view.findViewById(R.id.btn_answer1), (Button) view.findViewById(R.id.btn_answer2),
				(Button) view.findViewById(R.id.btn_answer3), (Button) view.findViewById(R.id.btn_answer4) };
		for (Button b : btnAnswers)
			b.setOnClickListener(this);
		// The left tab starts selected, matching nguonDuLieu 0.
		updateToolbarTabUI(true);
		showScore();
		taiDuLieu();
	}

	void taiDuLieu() {
		// TaskDb gets the screen number and the source as its input list, and no TaskParams are
		// passed.
		ArrayList<Integer> in = new ArrayList<Integer>();
		in.add(type);
		in.add(nguonDuLieu);
		AsyncTaskUtils.exeTask(null, new TaskDb(this, TASK_GAME_DB, in, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		// The result can arrive after the fragment has left its activity; the views are not
		// touched then.
		if (!isAdded())
			return;
		// On failure the loaded rows are dropped, the task's message is shown and the buttons are
		// blanked.
		if (!result) {
			data.clear();
			tvResult.setText(task.msg);
			for (Button b : btnAnswers)
				b.setText("");
			return;
		}
		data = (ArrayList<BaseObject>) task.arrReturn;
		cauHoiMoi();
	}

	void cauHoiMoi() {
		// With fewer than four rows no question can be built, so the rows are reloaded instead.
		if (data.size() < 4) {
			taiDuLieu();
			return;
		}
		// A copy is shuffled, so data keeps its order. Only the first four are used: from 10 rows,
		// four distinct random rows appear, and the answer is one of them.
		ArrayList<BaseObject> four = new ArrayList<BaseObject>(data);
		Collections.shuffle(four, random);
		answer = four.get(random.nextInt(4));
		for (int i = 0; i < 4; i++) {
			btnAnswers[i].setText(four.get(i).get(DictEnum.WORD));
			// The tag holds the row object, which onClick compares with the answer.
			btnAnswers[i].setTag(four.get(i));
		}
		if (type == 8)
			UtilsApp.loadDataWvGame(wvQuestion, answer.get(DictEnum.DESCRIPTION));
		else
			noiDapAn();
	}

	void noiDapAn() {
		if (answer != null)
			getParent().speakTTS_or_GoogleTranslate(answer.get(DictEnum.WORD), true, null);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored before any question exists, after a tab switch has cleared the
		// answer, and on a button that carries no row.
		if (answer == null || v.getTag() == null)
			return;
		total++;
		// Compared by identity, so a different row with the same word counts as wrong, and a wrong
		// pick shows the right word.
		if (v.getTag() == answer) {
			score++;
			tvResult.setText(R.string.right);
		} else
			tvResult.setText(getString(R.string.wrong, answer.get(DictEnum.WORD)));
		showScore();
		// The next question reuses the rows already loaded, with no new task.
		cauHoiMoi();
	}

	void showScore() {
		tvScore.setText(getString(R.string.score, score, total));
	}

	@Override
	public void callBack(Object data, int type) {
		if (type != 1 || !(data.equals(TAB_LEFT_CLICK) || data.equals(TAB_RIGHT_CLICK)))
			return;
		nguonDuLieu = data.equals(TAB_RIGHT_CLICK) ? 1 : 0;
		// Cleared, so clicks made while the new source loads are ignored.
		answer = null;
		tvResult.setText("");
		taiDuLieu();
	}
}

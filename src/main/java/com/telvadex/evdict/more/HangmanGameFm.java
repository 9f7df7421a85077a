/*
 * Runs a hangman round over a random word fetched through TaskDb with TASK_GAME_DB. tuMoi requests
 * the words, onTaskComplete picks one at random and resets guessed and wrong, and hienThi renders
 * the mask and the counter. Each guess goes through doan, which ignores repeated letters and
 * finished rounds. ketThuc judges the end from the wrong count and from the mask already rendered,
 * so hienThi must run before ketThuc is asked.
 */
package com.telvadex.evdict.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvadex.evdict.task.TaskDb;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict.ui.home.MyBaseFragmentWithToolbar;
import com.telvadex.evdict_lite.R;
import com.enum_definition.DictEnum;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.database.BaseObject;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen 13: a word from datag.txt, hidden as dashes with its description as the hint, guessed
 * letter by letter; MAX_WRONG wrong guesses lose it. The toolbar's reset gives a new word.
 */
public class HangmanGameFm extends MyBaseFragmentWithToolbar implements TaskType {
	static final int MAX_WRONG = 7;
	static Random random = new Random();

	/**
	 * word stays null until the first word arrives, and ketThuc treats that as finished, so
	 * guesses made before then are ignored.
	 */
	String word;
	/**
	 * guessed holds the letters tried this round, each once, in the order tried.
	 */
	String guessed = "";
	int wrong = 0;
	TextView tvHint, tvWord, tvWrong, tvResult;
	EditText etLetter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_hangman, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tvHint = (TextView) view.findViewById(R.id.tv_hint);
		tvWord = (TextView) view.findViewById(R.id.tv_word);
		tvWrong = (TextView) view.findViewById(R.id.tv_wrong);
		tvResult = (TextView) view.findViewById(R.id.tv_result);
		etLetter = (EditText) view.findViewById(R.id.et_letter);
		view.findViewById(R.id.btn_guess).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = etLetter.getText().toString().trim().toLowerCase();
				etLetter.setText("");
				// Only single characters are guessed, and the field is cleared whatever was typed;
				// lowercasing makes the input match the lowercased word.
				if (s.length() == 1)
					doan(s.charAt(0));
			}
		});
		tuMoi();
	}

	void tuMoi() {
		ArrayList<Integer> in = new ArrayList<Integer>();
		// The task gets the screen type and 0 as its inputs, in that order.
		in.add(type);
		in.add(0);
		AsyncTaskUtils.exeTask(null, new TaskDb(this, TASK_GAME_DB, in, getActivity()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		ArrayList<BaseObject> words = (ArrayList<BaseObject>) task.arrReturn;
		if (!isAdded() || !result || words.isEmpty())
			return;
		// nextInt(size) gives an index from 0 to size-1, so with 40 rows any index from 0 to 39
		// may be picked.
		BaseObject b = words.get(random.nextInt(words.size()));
		word = b.get(DictEnum.WORD).trim().toLowerCase();
		guessed = "";
		wrong = 0;
		tvHint.setText(b.get(DictEnum.DESCRIPTION));
		tvResult.setText("");
		hienThi();
	}

	boolean ketThuc() {
		// A round is over when there is no word, at MAX_WRONG wrong guesses, or when the shown
		// mask has no dash left.
		return word == null || wrong >= MAX_WRONG || !tvWord.getText().toString().contains("-");
	}

	void doan(char c) {
		// A repeated letter costs nothing, because doan returns before the letter is added or
		// counted.
		if (ketThuc() || guessed.indexOf(c) >= 0)
			return;
		guessed += c;
		if (word.indexOf(c) < 0)
			wrong++;
		hienThi();
		// The loss message passes the word to R.string.you_lose, so a lost round reveals it; for
		// "cat", guessing c, a and t wins with wrong at 0.
		if (wrong >= MAX_WRONG)
			tvResult.setText(getString(R.string.you_lose, word));
		else if (ketThuc())
			tvResult.setText(R.string.you_win);
	}

	void hienThi() {
		StringBuilder sb = new StringBuilder();
		for (char c : word.toCharArray())
			sb.append(c == ' ' || guessed.indexOf(c) >= 0 ? c : '-');
		tvWord.setText(sb.toString());
		// The counter gets wrong and MAX_WRONG, e.g. 3 and 7 after three misses.
		tvWrong.setText(getString(R.string.wrong_guesses, wrong, MAX_WRONG));
	}

	@Override
	public void callBack(Object data, int type) {
		// The round's state is replaced only when the new word arrives in onTaskComplete.
		if (data.equals(HANGMAN_RESET_CLICK))
			tuMoi();
	}
}

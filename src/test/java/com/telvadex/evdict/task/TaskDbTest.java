/*
 * Runs TaskDb's game-data loading synchronously by calling doInBackground directly. It loads a
 * vocabulary game from the bundled word data, then a favourites game that fails until fifteen
 * words are starred. Results are read from the task's arrReturn and msg fields.
 */
package com.telvadex.evdict.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvinor.frame.asynctask.TaskParams;
import com.renvinor.frame.database.BaseObject;
import com.telvadex.evdict.AppTest;
import com.telvadex.evdict.database.DbController;
import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskDbTest extends AppTest {

	/**
	 * Builds a TASK_GAME_DB task whose parameter list is the game type followed by the data type.
	 */
	TaskDb game(HomeActivityLifeCycle home, int typeGame, int type) {
		return new TaskDb(null, TaskType.TASK_GAME_DB, new ArrayList<>(Arrays.asList(typeGame, type)), home);
	}

	@Test
	public void gameDataSkipsLinesWithoutACommaAndFavouritesNeedFifteen() {
		HomeActivityLifeCycle home = home();
		TaskDb voca = game(home, 8, 0);
		assertTrue(voca.doInBackground(new TaskParams()));
		// datag.txt has 19 lines, one of them empty
		assertEquals(18, voca.arrReturn.size());
		for (Object b : voca.arrReturn)
			assertFalse(((BaseObject) b).get("word").isEmpty());
		ArrayList<BaseObject> words = DbController.search(home, true, "a");
		// Stars fourteen of the results for "a", one short of the fifteen the favourites game
		// needs, so the load must fail with the not-enough message.
		for (int i = 0; i < 14; i++)
			DbController.toggleFavorite(home, words.get(i));
		TaskDb few = game(home, 7, 1);
		assertFalse(few.doInBackground(new TaskParams()));
		assertEquals(home.getString(com.telvadex.evdict_lite.R.string.word_data_in_favorites_is_not_enough_to_load_game), few.msg);
		// A fifteenth star makes the same request succeed with exactly fifteen entries.
		DbController.toggleFavorite(home, words.get(14));
		TaskDb enough = game(home, 7, 1);
		assertTrue(enough.doInBackground(new TaskParams()));
		assertEquals(15, enough.arrReturn.size());
	}
}

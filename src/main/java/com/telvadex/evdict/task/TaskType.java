/*
 * Integer codes that pick the branch run by doInBackground in TaskDb and TaskNetwork; each code is
 * distinct, and some numbers in the sequence are skipped.
 */
package com.telvadex.evdict.task;

public interface TaskType {
    int TASK_NETWORK_INPUT_DRAW = 0;
    int TASK_SEARCH_DB = 1;
    int TASK_TOGGLE_FAVORITE = 2;
    int TASK_ADD_RECENT = 3;
    int TASK_GET_FAVORITE = 4;
    int TASK_GET_RECENT = 5;
    int TASK_CLEAR_RECENT = 6;
    int TASK_CLEAR_FAVORITE = 7;
    int TASK_CHECK_FAVORITE = 9;
    int TASK_NETWORK_TRANSLATE = 10;
    int TASK_GAME_DB = 12;
    int TASK_WORD_OF_DAY = 14;
    int TASK_GET_WORD_OF_DAY = 15;
    int TASK_ADD_MY_WORD = 16;
    int TASK_GET_MY_WORD = 17;
    int TASK_CLEAR_MY_WORD = 18;
    int TASK_UPDATE_MY_WORD = 19;
    int TASK_SEARCH_DB_EN_EN = 20;
}

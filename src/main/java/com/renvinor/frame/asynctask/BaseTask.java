package com.renvinor.frame.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * A task of one type: doInBackground fills arrReturn and msg, and the listener gets the result
 * back on the UI thread.
 */
public abstract class BaseTask extends AsyncTask<TaskParams, Void, Boolean> {
	public static final Boolean TASK_DONE = true;
	public static final Boolean TASK_FAILED = false;

	protected TaskListener listener;
	public int taskType;
	protected ArrayList<?> arrInput;
	protected Context context;

	public String msg;
	public ArrayList<?> arrReturn;

	public BaseTask(TaskListener listener, int taskType, ArrayList<?> arrInput, Context context) {
		this.listener = listener;
		this.taskType = taskType;
		this.arrInput = arrInput;
		this.context = context;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (listener != null)
			listener.onTaskComplete(this, result);
	}
}

package com.renvinor.frame.asynctask;

import android.os.AsyncTask;

public class AsyncTaskUtils {
	/**
	 * Runs on the pool, so a slow network task never holds up the database tasks behind it.
	 */
	public static void exeTask(TaskParams params, BaseTask task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}

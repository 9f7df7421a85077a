package com.renvinor.frame.asynctask;

/**
 * Receives the result of a BaseTask on the UI thread.
 */
public interface TaskListener {
	void onTaskComplete(BaseTask task, Boolean result);
}

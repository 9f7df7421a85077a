package com.renvinor.frame.ui;

import android.support.v4.app.Fragment;

import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskListener;
import com.renvinor.frame.delegate.Idelegate;

/**
 * A screen of the tab activity. type is its screen number; callBack carries toolbar clicks and
 * input results to it, onTaskComplete the results of its tasks.
 */
public class BaseFragment extends Fragment implements Idelegate, TaskListener {
	public int type = 0;

	public BaseFragmentActivity getParent() {
		return (BaseFragmentActivity) getActivity();
	}

	@Override
	public void callBack(Object data, int type) {
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
	}
}

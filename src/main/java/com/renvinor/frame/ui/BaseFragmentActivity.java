/*
 * Base activity for screens built from BaseFragment. It hands itself out as the Context and
 * declares the navigation, speech and media-release hooks that fragments reach through getParent,
 * and it listens to its own tasks' results.
 */
package com.renvinor.frame.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskListener;

/**
 * An activity that hosts BaseFragment screens and listens to its own tasks.
 */
public class BaseFragmentActivity extends AppCompatActivity implements TaskListener {

	public Context getContext() {
		return this;
	}

	public void pushNewFragmentWithDataInitalize(BaseFragment newFm, int idFm, boolean hienthiQC) {
	}

	public void speakTTS_or_GoogleTranslate(String text, boolean isForeign, View viewHienThiNguonGoogleTranslate) {
	}

	public void releaseMediaPlayer() {
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
	}
}

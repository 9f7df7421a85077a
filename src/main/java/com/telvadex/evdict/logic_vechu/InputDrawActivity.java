/*
 * Captures handwriting on a custom view and shows the candidates returned by a network recognition
 * task. DrawView records each touch sequence as a ListPointOj of PointOjs holding x, y and the
 * milliseconds since that stroke's down event, and draws all ink into one Path. When the finger
 * lifts, nhanDang sends a copy of the stroke list with the isAnhViet extra as
 * TASK_NETWORK_INPUT_DRAW, and onTaskComplete replaces the candidates. Picking a candidate returns
 * it and finishes the activity, and the clear button empties the strokes, the ink and the
 * candidates together.
 */
package com.telvadex.evdict.logic_vechu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telvadex.evdict.task.TaskNetwork;
import com.telvadex.evdict.task.TaskType;
import com.telvadex.evdict_lite.R;
import com.renvinor.frame.asynctask.AsyncTaskUtils;
import com.renvinor.frame.asynctask.BaseTask;
import com.renvinor.frame.asynctask.TaskListener;
import com.renvinor.frame.asynctask.TaskParams;

import common_utils.ToastUtils;

import java.util.ArrayList;

/**
 * Handwriting input: after each stroke the ink is recognised online, and the picked candidate is
 * returned as the extra "result_input".
 */
public class InputDrawActivity extends Activity implements TaskListener, TaskType {
	/**
	 * This intent extra is read by nhanDang, which defaults it to true when the caller leaves it
	 * out.
	 */
	public static final String IS_ANH_VIET = "isAnhViet";
	/**
	 * Size of the writing area, sent with the ink.
	 */
	public static String wid = "0", hei = "0";

	/**
	 * Holds every stroke since the last clear, in drawing order; each down event appends one.
	 */
	ArrayList<ListPointOj> strokes = new ArrayList<ListPointOj>();
	ArrayAdapter<String> adapter;
	DrawView drawView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_input_draw);
		drawView = new DrawView(this);
		((FrameLayout) findViewById(R.id.fl_draw)).addView(drawView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView lv = (ListView) findViewById(R.id.lv_candidates);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("result_input", adapter.getItem(position)));
				finish();
			}
		});
		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Strokes, path and candidates are cleared together so that the next recognition
				// starts from empty ink.
				strokes.clear();
				drawView.path.reset();
				drawView.invalidate();
				adapter.clear();
			}
		});
	}

	void nhanDang() {
		boolean isAnhViet = getIntent().getBooleanExtra(IS_ANH_VIET, true);
		// The task gets its own list, so strokes added later or a clear change only strokes and
		// not that list; the stroke objects themselves are shared.
		AsyncTaskUtils.exeTask(new TaskParams(isAnhViet),
				new TaskNetwork(this, TASK_NETWORK_INPUT_DRAW, new ArrayList<ListPointOj>(strokes), this));
	}

	@Override
	public void onTaskComplete(BaseTask task, Boolean result) {
		// Old candidates are dropped first, so after a failed request the list stays empty and
		// task.msg is shown as a toast when it is set.
		adapter.clear();
		if (result)
			adapter.addAll((ArrayList<String>) task.arrReturn);
		else if (task.msg != null)
			ToastUtils.showToast(task.msg, this);
	}

	class DrawView extends View {
		Path path = new Path();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ListPointOj stroke;
		long start;

		DrawView(Context context) {
			super(context);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(8);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The size is kept as decimal strings, e.g. a 1080 by 600 view gives "1080" and "600";
			// both stay "0" until the first layout.
			wid = String.valueOf(w);
			hei = String.valueOf(h);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// Coordinates are truncated to whole pixels.
			int x = (int) e.getX(), y = (int) e.getY();
			// A down event starts a new stroke, adds it to strokes at once and records its start
			// time; later events extend the path only while a stroke is open.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				stroke = new ListPointOj();
				strokes.add(stroke);
				start = e.getEventTime();
				path.moveTo(x, y);
			} else if (stroke != null) {
				path.lineTo(x, y);
			}
			// Every event while a stroke is open adds a point, with the down point at time 0, e.g.
			// a down at event time 5000 and a move at 5120 give times 0 and 120.
			if (stroke != null)
				stroke.pointOjs.add(new PointOj(x, y, e.getEventTime() - start));
			// Lifting the finger closes the stroke and asks for recognition of all ink so far, so
			// each stroke triggers its own request.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				stroke = null;
				nhanDang();
			}
			invalidate();
			// Returning true keeps the move and up events of the gesture coming to this view.
			return true;
		}
	}
}

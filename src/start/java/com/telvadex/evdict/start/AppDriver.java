package com.telvadex.evdict.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvadex.evdict.ui.home.HomeActivityLifeCycle;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app inside Robolectric as a person uses it: starts the launcher activity, lets the
 * main looper and the background tasks run, starts the app's own activities that the app starts
 * (and hands their results back), grants the permissions it asks for, and taps, types and goes
 * back on what the screen shows.
 */
public class AppDriver {
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<Intent> startIntents = new ArrayList<>();
	final List<Object> answeredPermissions = new ArrayList<>();
	/**
	 * Intents the app started for other apps (mail, store, share, speech...).
	 */
	public final List<Intent> outsideIntents = new ArrayList<>();
	CharSequence lastToast;

	public HomeActivityLifeCycle launch() {
		// a device whose shared storage is mounted, as phones have
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		i.setClassName("com.telvadex.evdict_lite", HomeActivityLifeCycle.class.getName());
		stack.add(Robolectric.buildActivity(HomeActivityLifeCycle.class, i).setup());
		startIntents.add(i);
		settle();
		return home();
	}

	/**
	 * Ends every activity as Android does for a process in the background (their state saved),
	 * then launches the app again.
	 */
	public HomeActivityLifeCycle restart() {
		for (int i = stack.size() - 1; i >= 0; i--)
			stack.get(i).pause().saveInstanceState(new android.os.Bundle()).stop().destroy();
		stack.clear();
		startIntents.clear();
		return launch();
	}

	public HomeActivityLifeCycle home() {
		for (ActivityController<? extends Activity> c : stack)
			if (c.get() instanceof HomeActivityLifeCycle)
				return (HomeActivityLifeCycle) c.get();
		return null;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Lets time pass, a sixtieth of a second a round, until the background tasks have ended and
	 * five more rounds have handed their results on (ten seconds at most).
	 */
	public void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.nanoTime() + 10_000_000_000L;
		for (int quiet = 0; quiet < 5 && System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
			followActivities();
			quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
		}
	}

	void followActivities() {
		Activity top = top();
		if (top == null)
			return;
		ShadowActivity sa = shadowOf(top);
		ShadowActivity.PermissionsRequest p = sa.getLastRequestedPermission();
		if (p != null && !answeredPermissions.contains(p)) {
			answeredPermissions.add(p);
			shadowOf(top.getApplication()).grantPermissions(p.requestedPermissions);
			int[] granted = new int[p.requestedPermissions.length];
			java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			System.out.println("[permission asked and granted: " + String.join(", ", p.requestedPermissions) + "]");
			top.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, granted);
		}
		Intent next = sa.getNextStartedActivity();
		while (next != null) {
			String cls = next.getComponent() == null ? null : next.getComponent().getClassName();
			if (cls != null && cls.startsWith("com.telvadex.")) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
					stack.get(stack.size() - 1).pause();
					stack.add(Robolectric.buildActivity(c, next).setup());
					startIntents.add(next);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				return;
			}
			outsideIntents.add(next);
			if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
				System.out.println("[started for another app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()) + "]");
			next = sa.getNextStartedActivity();
		}
		if (top.isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			Intent started = startIntents.remove(startIntents.size() - 1);
			ShadowActivity sd = shadowOf(done.get());
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				shadowOf(top()).receiveResult(started, sd.getResultCode(), sd.getResultIntent());
				stack.get(stack.size() - 1).resume();
			}
		}
	}

	Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	View root() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/**
	 * Taps the shown view whose text, or resource name, is what: a list row by its item click,
	 * other views through their nearest clickable ancestor.
	 */
	public void tap(String what) {
		View v = find(root(), what);
		if (v == null)
			v = scrollTo(root(), what);
		if (v == null)
			throw new IllegalStateException("nothing to tap named " + what + " on " + texts());
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof AbsListView) {
				AbsListView lv = (AbsListView) c.getParent();
				int pos = lv.getPositionForView(c);
				lv.performItemClick(c, pos, lv.getItemIdAtPosition(pos));
				break;
			}
			if (c.isClickable()) {
				c.performClick();
				break;
			}
		}
		settle();
	}

	View find(View v, String what) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().trim().equals(what))
			return v;
		if (v.getId() > 0) {
			try {
				if (v.getResources().getResourceEntryName(v.getId()).equals(what))
					return v;
			} catch (Exception e) {
				// an id without a name
			}
		}
		if (v instanceof ViewGroup)
			for (int i = firstShown((ViewGroup) v); i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), what);
				if (f != null)
					return f;
			}
		return null;
	}

	/**
	 * Scrolls the shown list that holds a row with that text to it, and gives the row.
	 */
	View scrollTo(View root, String what) {
		List<View> lists = new ArrayList<>();
		collect(root, lists, AbsListView.class);
		for (View l : lists) {
			AbsListView lv = (AbsListView) l;
			for (int pos = 0; pos < lv.getCount(); pos++) {
				List<View> texts = new ArrayList<>();
				collect(lv.getAdapter().getView(pos, null, lv), texts, TextView.class, false);
				if (texts.stream().anyMatch(t -> ((TextView) t).getText().toString().trim().equals(what))) {
					lv.setSelection(pos);
					settle();
					return find(lv, what);
				}
			}
		}
		return null;
	}

	/**
	 * Of the tab's stacked screens only the top one shows.
	 */
	static int firstShown(ViewGroup g) {
		return g.getId() == com.telvadex.evdict_lite.R.id.realtabcontent ? Math.max(g.getChildCount() - 1, 0) : 0;
	}

	/**
	 * Types into the field named by "id=" before the text, else the focused one, else the first
	 * one shown.
	 */
	public void type(String text) {
		List<View> fields = new ArrayList<>();
		collect(root(), fields, EditText.class);
		EditText target = null;
		String[] named = text.split("=", 2);
		View byId = named.length == 2 ? find(root(), named[0]) : null;
		if (byId instanceof EditText) {
			target = (EditText) byId;
			text = named[1];
		} else
			for (View f : fields)
				if (target == null || f.hasFocus())
					target = (EditText) f;
		target.setText(text);
		settle();
	}

	public void tab(int index) {
		TabHost th = (TabHost) home().findViewById(android.R.id.tabhost);
		th.getTabWidget().getChildTabViewAt(index).performClick();
		settle();
	}

	public void back() {
		Dialog d = dialog();
		if (d != null)
			d.cancel();
		else
			top().onBackPressed();
		settle();
	}

	/**
	 * Draws one stroke through the points x1,y1,x2,y2,... on the view named on.
	 */
	public void stroke(String on, int... xy) {
		View v = find(root(), on);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 8, action, xy[i], xy[i + 1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		settle();
	}

	void collect(View v, List<View> out, Class<?> type) {
		collect(v, out, type, true);
	}

	void collect(View v, List<View> out, Class<?> type, boolean shownOnly) {
		if (shownOnly && !v.isShown())
			return;
		if (type.isInstance(v))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = firstShown((ViewGroup) v); i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out, type, shownOnly);
	}

	/**
	 * The texts shown, top to bottom: the open dialog's, else the screen's (a web view's page as
	 * plain text).
	 */
	public List<String> texts() {
		List<View> views = new ArrayList<>();
		collect(root(), views, View.class);
		List<String> out = new ArrayList<>();
		for (View v : views) {
			if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
				out.add(((TextView) v).getText().toString().trim());
			else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null)
				out.add(Html.fromHtml(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<style.*?</style>", ""))
						.toString().trim().replaceAll("\\s+", " "));
		}
		return out;
	}

	/**
	 * The latest toast's text when it is new since the last call, else null.
	 */
	public String newToast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		if (t == null || t == lastToast)
			return null;
		lastToast = t;
		return t.toString();
	}

	public void print(String title) {
		if (top() == null) {
			System.out.println("=== " + title + " — the app has exited");
			return;
		}
		System.out.println("=== " + title + " — " + top().getClass().getSimpleName() + (dialog() != null ? " (dialog)" : ""));
		for (String t : texts())
			System.out.println("  " + t);
		String toast = newToast();
		if (toast != null)
			System.out.println("  [toast] " + toast);
	}

	/**
	 * Draws the window, or the open dialog over it, into a PNG file.
	 */
	public void png(String path) throws Exception {
		if (top() == null)
			return;
		View v = top().getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		v.draw(c);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			c.translate((v.getWidth() - dv.getWidth()) / 2f, (v.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
		}
		FileOutputStream out = new FileOutputStream(path);
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[picture: " + path + "]");
	}
}

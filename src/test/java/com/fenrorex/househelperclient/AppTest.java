package com.fenrorex.househelperclient;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;

/** Base of the job tests: the backend stand-in in-process, the real clock, and the app started as a user starts it. */
@RunWith(HostRunner.class)
public abstract class AppTest {
	protected Backend server;
	private final List<Activity> started = new ArrayList<>();
	private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
		public void onActivityCreated(Activity a, Bundle b) { started.add(a); }
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	};

	@Before
	public void startBackend() {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
		// Robolectric's clock starts at 1970; the app's dates and the backend's share today's.
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		server = Backend.start();
		server.reset();
		// A fresh event bus: the screens that earlier tests left open stop receiving this test's events.
		try {
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Takes this test's windows off the screen: the replies and timers of its screens may still
	 * arrive, but lay nothing out while Robolectric sets up the next test.
	 */
	@After
	public void closeWindows() {
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
		for (Activity a : started)
			if (a.getWindow().peekDecorView() != null && a.getWindow().peekDecorView().isAttachedToWindow())
				a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
	}

	/** Starts MainActivity past the guide and the instruction overlay, signed in as phone (null: signed out). */
	protected FragmentActivity launch(String phone) {
		String version = BuildConfig.VERSION_NAME;
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "guide_activity" + version, false);
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "HomePage_InstructionPage" + version, false);
		RuntimeEnvironment.getApplication().getSharedPreferences(com.fenrorex.househelperclient.Util.Fixed.FixedSharedPreferencesKey, 0).edit()
				.putString("phone", phone == null ? "" : phone)
				.putString("token", phone == null ? "" : server.login(phone)).commit();
		FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	/** Runs the main looper until cond holds, while the app's request threads finish. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = new Date().getTime() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) return;
			if (new Date().getTime() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets queued work and requests in flight settle. */
	protected static void idle() {
		long end = new Date().getTime() + 300;
		waitFor(() -> new Date().getTime() > end);
	}

	/** The fragment on top of the activity's back stack (or the last one added). */
	protected static Fragment top(FragmentActivity a) {
		java.util.List<Fragment> list = a.getSupportFragmentManager().getFragments();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** Types text into the visible EditText under root whose hint is hint, as a user would. */
	protected static void enter(View root, String hint, String text) {
		EditText e = (EditText) findView(root, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()));
		if (e == null) throw new AssertionError("no field " + hint);
		e.setText(text);
	}

	/** Taps the visible view under root that shows text. */
	protected static void press(View root, String text) {
		TextView t = findText(root, text);
		if (t == null) throw new AssertionError("no view " + text);
		t.performClick();
	}

	/** The text of the last toast shown, or null. */
	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first visible view under root that matches, or null. */
	protected static View findView(View root, java.util.function.Predicate<View> match) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (match.test(root)) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = findView(((ViewGroup) root).getChildAt(i), match);
				if (v != null) return v;
			}
		return null;
	}

	/** The first visible view under root whose text is text, or null. */
	protected static TextView findText(View root, String text) {
		return (TextView) findView(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	protected static <T extends View> void collect(View v, Class<T> type, java.util.List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
	}

	/** The first list (ListView or GridView) of root. */
	protected static AbsListView list(View root) {
		java.util.List<AbsListView> l = new java.util.ArrayList<>();
		collect(root, AbsListView.class, l);
		return l.get(0);
	}

	/** Taps row pos (header rows counted) of the list, as a finger on that row would. */
	protected static void tapRow(AbsListView l, int pos) {
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
		waitFor(() -> true);
	}
}

package com.fenrorex.househelperclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The start (run by start.sh through Start): the backend stand-in, then MainApp and MainActivity as
 * Robolectric creates them from the manifest; prints what each screen shows, from the guide of a
 * first run to the main screen.
 */
public class AppStart extends AppTest {
	@Test
	public void start() {
		System.out.println("[start] backend " + server.BASE);
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		if (a.isFinishing() && next != null) {
			Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
			print(guide);
			findText(guide.getWindow().getDecorView(), "进入").performClick();
			a = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
			idle();
		}
		print(a);
	}

	static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		print(a.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}

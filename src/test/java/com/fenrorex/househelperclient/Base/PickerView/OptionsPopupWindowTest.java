/*
 * Checks that the three linked wheels of the options picker stay consistent when the first wheel
 * moves. The picker opens on B / B3 / b33. A one-row drag of the first wheel back to A must pull
 * the city and district wheels in to the shorter lists of A. Submit must then report those indexes
 * to the listener. A bare Activity under a plain Application hosts the popup.
 */
package com.fenrorex.househelperclient.Base.PickerView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrorex.househelperclient.HostRunner;
import com.fenrorex.househelperclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class OptionsPopupWindowTest {
	/**
	 * Set only by the listener, so it stays null unless submit reports a selection.
	 */
	private int[] chosen;

	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	@Test
	public void submitReturnsLinkedSelectionsAfterASwipe() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> provinces = list("A", "B");
		ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
		cities.add(list("A1", "A2"));
		cities.add(list("B1", "B2", "B3"));
		ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<ArrayList<ArrayList<String>>>();
		districts.add(new ArrayList<ArrayList<String>>(Arrays.asList(list("a11"), list("a21", "a22"))));
		districts.add(new ArrayList<ArrayList<String>>(Arrays.asList(list("b11"), list("b21"), list("b31", "b32", "b33"))));

		// The initial positions 1, 2, 2 pick B, B3 and b33, the last entry of each list.
		OptionsPopupWindow window = OptionsPopupWindow.showOptionsPopupView(activity, activity.getWindow().getDecorView(), "请选择地区:",
				provinces, cities, districts, 1, 2, 2, "", "", "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
						chosen = new int[]{options1, option2, options3};
					}
				});
		// Running the main looper shows and lays out the popup, so the wheel has a real height to
		// divide below.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(window.isShowing());

		// 第一个滚轮下拉一格回到 A：城市只剩两项、区只剩两项，选中位置各自收回到最后一项。
		View wheel1 = window.getContentView().findViewById(R.id.options1);
		// The step is a fifth of the wheel's height, so pressing at step and releasing at 2*step
		// drags down by that amount.
		float step = wheel1.getHeight() / 5f;
		long now = SystemClock.uptimeMillis();
		wheel1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, step, 0));
		wheel1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2 * step, 0));
		wheel1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2 * step, 0));

		window.getContentView().findViewById(R.id.btnSubmit).performClick();
		// The result is A = 0. A has only A1 and A2, so the city index is clamped from 2 to 1. A2
		// has a21 and a22, so the district index is clamped from 2 to 1.
		assertArrayEquals(new int[]{0, 1, 1}, chosen);
	}
}

/*
 * Exercises XListView inside a bare Activity with three text rows, recording each listener
 * callback in events. The touch helper dispatches one MotionEvent at a given y and idles the main
 * looper so the work the list posts gets to run. One test checks that a tapped row reaches the
 * item listener and that the footer starts a load-more only when loading is enabled and no load is
 * already running. The other checks that a short pull does not refresh, that a long one does, and
 * that stopRefresh collapses the header.
 */
package com.fenrorex.househelperclient.Xlist;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrorex.househelperclient.HostRunner;
import com.fenrorex.househelperclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {
	private final List<String> data = Arrays.asList("a", "b", "c");
	private final List<String> events = new ArrayList<String>();
	private XListView list;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				events.add("refresh");
			}

			@Override
			public void onLoadMore() {
				events.add("more");
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// 与调用方相同：数据下标是 i - 1。
				events.add(data.get(i - 1));
			}
		});
		activity.setContentView(list);
		// Idling runs the pending layout, so rows exist as children before any test looks for
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time equals the event time and x is fixed at 10 px, so each call is a
		// standalone event at the given height.
		MotionEvent ev = MotionEvent.obtain(now, now, action, 10, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappedRowAndFooterReachTheirListeners() {
		// 点中显示 "b" 的那一行，调用方按 i - 1 取到的也应是 "b"。
		View row = null;
		for (int c = 0; c < list.getChildCount(); c++) {
			if (list.getChildAt(c) instanceof TextView && "b".equals(((TextView) list.getChildAt(c)).getText().toString())) {
				row = list.getChildAt(c);
			}
		}
		// Aims at the vertical centre of the row, in the list's own coordinates.
		float y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, y);
		touch(list, MotionEvent.ACTION_UP, y);
		// Advancing the looper a second lets the click that the list posts after ACTION_UP reach
		// the listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("b"), events);

		// Before setPullLoadEnable(true), a footer click records nothing.
		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		assertEquals(Arrays.asList("b"), events);
		list.setPullLoadEnable(true);
		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		// The second click comes while the first load is still running, so only one more is
		// recorded until stopLoadMore.
		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		assertEquals(Arrays.asList("b", "more"), events);
		list.stopLoadMore();
		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		assertEquals(Arrays.asList("b", "more", "more"), events);
	}

	@Test
	public void onlyALongPullRefreshes() {
		// The pull distances are in dp and are scaled by density, so the gestures keep the same
		// meaning at any screen density.
		float density = list.getResources().getDisplayMetrics().density;
		touch(list, MotionEvent.ACTION_DOWN, 10);
		// An 80 dp pull records no refresh, while the 200 dp pull below does, so the refresh
		// threshold lies between the two.
		touch(list, MotionEvent.ACTION_MOVE, 10 + 80 * density);
		touch(list, MotionEvent.ACTION_UP, 10 + 80 * density);
		assertEquals(0, events.size());

		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 10 + 200 * density);
		touch(list, MotionEvent.ACTION_UP, 10 + 200 * density);
		assertEquals(Arrays.asList("refresh"), events);
		list.stopRefresh();
		// After stopRefresh the header content's height is back to zero.
		assertEquals(0, list.findViewById(R.id.xlistview_header_content).getLayoutParams().height);
	}
}

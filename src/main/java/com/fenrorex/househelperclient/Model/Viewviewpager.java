/*
 * A ViewPager whose finger paging can be switched off.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager：setNoScroll(true) 后只能通过 setCurrentItem 翻页。
 */
public class Viewviewpager extends ViewPager {
	private boolean noScroll = false;

	public Viewviewpager(Context context) {
		super(context);
	}

	public Viewviewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With noScroll set, the pager neither intercepts nor handles touches, so they reach its
		// children; setCurrentItem still changes pages.
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !noScroll && super.onTouchEvent(ev);
	}
}

// Stand-in for the Baidu Map SDK class MapView: a plain View (usable in layout XML) holding a BaiduMap. It draws
// nothing; a tap goes to the map as a marker or map click, a drag moves the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {
	/** How far from a marker's point, in dp, a tap still hits it. */
	private static final float MARKER_HIT_DP = 24;

	private final BaiduMap mMap = new BaiduMap();
	private final int mTouchSlop;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mDragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = x;
				mDownY = mLastY = y;
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
					mDragging = true;
					mMap.dragStart();
				}
				if (mDragging) {
					mMap.dragBy(x - mLastX, y - mLastY, getWidth(), getHeight());
					mLastX = x;
					mLastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					mMap.dragEnd();
				} else {
					mMap.tap(x, y, getWidth(), getHeight(), MARKER_HIT_DP * getResources().getDisplayMetrics().density);
				}
				break;
		}
		return true;
	}
}

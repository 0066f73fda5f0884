/*
 * Reads the display's size in pixels from an Activity's window manager once, at construction.
 */
package com.fenrorex.househelperclient.Base.PickerView.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）。
 */
public class ScreenInfo {
	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		// Fills the metrics from the default display at this moment, so later rotation is not
		// reflected.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}

// Stand-in for the Baidu Mobile Statistics class StatService (page-view analytics): the calls do nothing.
package com.baidu.mobstat;

import android.support.v4.app.Fragment;

public class StatService {
	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}

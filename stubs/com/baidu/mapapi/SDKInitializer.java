// Stand-in for the Baidu Map SDK class SDKInitializer: the map stand-in needs no start-up, so this does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}

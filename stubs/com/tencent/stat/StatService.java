// Stand-in for the Tencent MTA analytics class StatService: the calls do nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void trackCustomEvent(Context context, String eventId, String... args) {
	}
}

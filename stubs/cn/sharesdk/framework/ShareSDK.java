// Stand-in for the ShareSDK class ShareSDK: initialising does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}

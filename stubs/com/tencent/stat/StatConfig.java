// Stand-in for the Tencent MTA analytics class StatConfig: the calls do nothing.
package com.tencent.stat;

public class StatConfig {
	public static void setDebugEnable(boolean enable) {
	}
}

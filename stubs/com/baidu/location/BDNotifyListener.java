// Stand-in for the Baidu Location SDK class BDNotifyListener (proximity notification). The stand-in device raises
// no proximity notifications.
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}

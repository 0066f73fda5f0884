// Stand-in for the Baidu Location SDK class LocationClientOption: the scan span in ms (under 1000 means one fix only).
package com.baidu.location;

public class LocationClientOption {
	int mScanSpan;

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}
}

// Stand-in for the Baidu Location SDK class LocationClient, a device stand-in: while started it reports a fixed
// position on the main looper, at once and then every scan span. The position is lat 22.543099, lng 114.057868,
// city 深圳市, overridable with the system properties location.lat, location.lng and location.city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mFix = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("location.lat", "22.543099")),
					Double.parseDouble(System.getProperty("location.lng", "114.057868")),
					System.getProperty("location.city", "深圳市"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/** Starting again asks for a new fix at once. */
	public void start() {
		mStarted = true;
		mHandler.removeCallbacks(mFix);
		mHandler.post(mFix);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mFix);
	}
}

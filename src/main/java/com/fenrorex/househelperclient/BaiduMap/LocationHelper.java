/*
 * Wraps a Baidu LocationClient in one process-wide instance that registers itself as the client's
 * location listener. Callers set the scan span, either with loadOptions (1000) or setLocationSpan,
 * and then call start. Each fix first replaces the cached coordinate and is then posted as a
 * BDLocation on the default EventBus. This repeats until stop is called.
 */
package com.fenrorex.househelperclient.BaiduMap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import de.greenrobot.event.EventBus;

/**
 * 百度定位封装：单例，每次定位结果作为 BDLocation 事件发到默认 EventBus。
 */
public class LocationHelper implements BDLocationListener {
	private static LocationHelper sInstance;

	private LocationClient mLocationClient;
	private LocationClientOption mOption = new LocationClientOption();
	private LatLng mLocationCoord;

	private LocationHelper(Context context) {
		// The application context is kept rather than the passed one, so the long-lived singleton
		// does not hold on to an Activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(this);
	}

	public static synchronized LocationHelper sharedInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LocationHelper(context);
		}
		return sInstance;
	}

	public LocationHelper loadOptions() {
		return setLocationSpan(1000);
	}

	public LocationHelper setLocationSpan(int span) {
		mOption.setScanSpan(span);
		mLocationClient.setLocOption(mOption);
		return this;
	}

	public void start() {
		mLocationClient.start();
	}

	public void stop() {
		mLocationClient.stop();
	}

	/**
	 * 最近一次定位的坐标，尚未定位时为 null。
	 */
	public LatLng getLocationCoord() {
		return mLocationCoord;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The coordinate is stored before the post, so a subscriber that calls getLocationCoord
		// while handling this event reads this fix.
		mLocationCoord = new LatLng(location.getLatitude(), location.getLongitude());
		EventBus.getDefault().post(location);
	}
}

/*
 * Sets up process-wide state when the application starts, before any activity is created. It
 * starts the map SDK and the location helper. It then reads manifest meta-data for the server
 * address, API version, database name and version, and the APK source values, and copies them into
 * static fields of UrlHandler, GsonParser and DBHelper so later code sees them. attachBaseContext
 * installs MultiDex first.
 */
package com.fenrorex.househelperclient;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.fenrorex.househelperclient.BaiduMap.LocationHelper;
import com.fenrorex.househelperclient.Engine.DBHelper;
import com.fenrorex.househelperclient.Engine.GsonParser;
import com.fenrorex.househelperclient.Http.UrlHandler;

public class MainApp extends Application {
	public LocationHelper mLocationHelper;
	public Integer mAPKFrom;
	public String mAPKFromString;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		mLocationHelper = LocationHelper.sharedInstance(getApplicationContext());
		mLocationHelper.loadOptions().start();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String serviceAddress = appInfo.metaData.getString("ip_config");
			// getFloat falls back to 1 when the key is absent, and the value is widened to double.
			Double apiVersion = (double)appInfo.metaData.getFloat("api_version", 1);
			String dbName = appInfo.metaData.getString("db_name", "househelper.db");
			int dbVersion = appInfo.metaData.getInt("db_version", 1);
			// Without a default, getInt gives 0 and getString gives null when these keys are
			// missing.
			mAPKFrom = appInfo.metaData.getInt("apk_from");
			mAPKFromString = appInfo.metaData.getString("apk_from_str");
			UrlHandler.setIp(serviceAddress, apiVersion);
			GsonParser.apiVersion = apiVersion;
			DBHelper.DB_NAME = dbName;
			DBHelper.DB_VERSION = dbVersion;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure, the static fields set above keep whatever values they already had.
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in the secondary dex
		// files can be loaded.
		MultiDex.install(this);
	}
}

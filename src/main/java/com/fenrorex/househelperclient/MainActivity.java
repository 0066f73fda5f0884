/*
 * Works as the launch screen and decides whether to show a one-time guide or the main UI. The
 * guide flag is kept in shared preferences under a key that includes the app's version name, so
 * each new version name shows the guide once. When the guide is shown, this activity finishes
 * without inflating a layout. Otherwise it inflates the main layout, starts the push SDK and hosts
 * MainFragment. Back presses first dismiss any of three shared popup windows that are showing.
 */
package com.fenrorex.househelperclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.fenrorex.househelperclient.Base.PickerView.ChooseServiceAreaPopupWindow;
import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.PickerView.SquarePopupWindow;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class MainActivity extends FragmentActivity {
	/**
	 * Static so it can be reached without an activity reference; it is reassigned on every
	 * onCreate, before the guide check, so it is set even when the guide path is taken.
	 */
	public static TelephonyManager tm; // 电话管理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatConfig.setDebugEnable(false);// 开启debug后可以在控制台查看日志
		StatService.trackCustomEvent(this, "onCreate", "");
		tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Stays null if the package lookup fails, and the key below then falls back to plain
		// "guide_activity".
		PackageInfo info=null;
        try {
            info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		String strKey = "guide_activity";
        if(info != null && info.versionName != null)
            strKey += info.versionName;
        // For example, versionName "1.2.0" gives key "guide_activity1.2.0"; the default of true
        // means the first launch of each version shows the guide.
        Boolean bShowGuide = SharedPreferencesUtils.getBoolean(this, strKey, true);
        if (bShowGuide) {
            // The flag is cleared before the guide starts, so the guide appears once per version
            // name even if the user leaves it early.
            SharedPreferencesUtils.saveBoolean(this, strKey, false);
            Intent mIntent = new Intent();
            mIntent.setClass(this, GuideActivity.class);
            startActivity(mIntent);
            finish();
        } else {
		 setContentView(R.layout.activity_main);
		// 注册插件,initialize方法为注册
		PushManager.getInstance().initialize(getApplicationContext());
		 
		// After a recreation the fragment manager restores MainFragment itself, so adding it again
		// would stack a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new MainFragment()).commit();
		}
        }
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Each popup is reached through sharedInstance(this), and the default back handling below
		// still runs in the same press.
		if (ChooseServiceAreaPopupWindow.sharedInstance(this).isShowing()) {
			ChooseServiceAreaPopupWindow.sharedInstance(this).dismiss();
		}

		if (OptionsPopupWindow.sharedInstance(this).isShowing()) {
			OptionsPopupWindow.sharedInstance(this).dismiss();
		}
		
		if (SquarePopupWindow.sharedInstance(this).isShowing()) {
			SquarePopupWindow.sharedInstance(this).dismiss();
		}

		super.onBackPressed();
	}
}

/*
 * Checks that the app's manifest meta-data and string resources resolve under `HostRunner`: the
 * backend base address, the API version, the app name and the target SDK.
 */
package com.fenrorex.househelperclient;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class ManifestTest {
	@Test
	public void metaDataAndResourcesResolve() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals("http://127.0.0.1:18080/", info.metaData.getString("ip_config"));
		// A delta of 0 demands exactly 1.0.
		assertEquals(1.0f, info.metaData.getFloat("api_version"), 0f);
		assertEquals("家政助手", c.getString(R.string.app_name));
		assertEquals(22, info.targetSdkVersion); // ACTION_CALL and the installer's file URI, without runtime permissions
	}
}

package com.fenrorex.househelperclient.Util;

import android.os.Build;

import com.fenrorex.househelperclient.MainActivity;

/**
 * The device id, MD5-hashed. It needs no Context: it reads the TelephonyManager MainActivity keeps,
 * and falls back to the build's serial and fingerprint where the device id cannot be read.
 */
public class GetPhoneId {

	public String getMD5uuid() {
		String id = null;
		try {
			if (MainActivity.tm != null) {
				id = MainActivity.tm.getDeviceId();
			}
		} catch (SecurityException e) {
			id = null;
		}
		if (id == null) {
			id = Build.SERIAL + Build.FINGERPRINT;
		}
		return VersionUpdate.generateMd5(id);
	}
}

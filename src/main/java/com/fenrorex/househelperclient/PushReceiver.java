package com.fenrorex.househelperclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;

/**
 * The push service's receiver: keeps this device's client id under "clientid", which FirstFragment
 * sends with AddInfoPush after a login, and a message's payload under "getui", which FirstFragment
 * reads at its next start ("MessageCenter" opens 消息中心).
 */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("clientid")) {
			SharedPreferencesUtils.saveString(context, "clientid", intent.getStringExtra("clientid"));
		}
		if (intent.hasExtra("payload")) {
			SharedPreferencesUtils.saveString(context, "getui", intent.getStringExtra("payload"));
		}
	}
}

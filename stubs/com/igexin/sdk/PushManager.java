// Stand-in for the Getui push SDK class PushManager: no push service is reached. initialize gives this device a client
// id (made once, then kept) and hands it to the app's receiver by the broadcast "com.igexin.sdk.action.PUSH" (extra
// "clientid"); a message would come the same way with its text in the extra "payload".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final PushManager sInstance = new PushManager();

	public static PushManager getInstance() {
		return sInstance;
	}

	public void initialize(Context context) {
		SharedPreferences sp = context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
		String clientId = sp.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", clientId).apply();
		}
		context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(context.getPackageName()).putExtra("clientid", clientId));
	}
}

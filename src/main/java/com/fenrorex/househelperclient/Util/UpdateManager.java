package com.fenrorex.househelperclient.Util;

import android.app.Activity;
import android.content.Context;

/**
 * The "check for updates" row of the more page. VersionUpdate does the check: a newer version is
 * offered for download, the current one says it is the latest.
 */
public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		// A new VersionUpdate each time, so its dialogs belong to the activity showing this page.
		new VersionUpdate((Activity) mContext).startCheck();
	}
}

// Stand-in for the ShareSDK class OnekeyShare (the share panel): takes what to share; show() shares to no platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	public void setTitle(String title) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void show(Context context) {
	}
}

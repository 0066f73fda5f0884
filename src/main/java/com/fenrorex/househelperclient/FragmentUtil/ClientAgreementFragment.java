/*
 * Loads one of two web pages into a web view, chosen by the "num" argument: "1" the user agreement
 * with its title, "2" the about page; any other value sets neither title nor page.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.R;

public class ClientAgreementFragment extends BackTitleFragment {

	String num;
	WebView webview;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v  = inflater.inflate(R.layout.clientagreementfragment,null);
		webview = (WebView) v.findViewById(R.id.webview);
		// The fragment must be created with arguments holding "num"; a missing value makes
		// num.equals below throw.
		num = this.getArguments().getString("num");
		// Wide viewport together with overview mode scales the page to fit the screen width.
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);

		if(num.equals("1")){
			setUpTitle(v,"用户协议");
			webview.loadUrl(UrlHandler.urlUserProtocol);
			webview.reload();
		}else if(num.equals("2")){
			setUpTitle(v, "关于助家");
			webview.loadUrl(UrlHandler.urlAboutUS);
			webview.reload();
		}

		return v;
	}
}

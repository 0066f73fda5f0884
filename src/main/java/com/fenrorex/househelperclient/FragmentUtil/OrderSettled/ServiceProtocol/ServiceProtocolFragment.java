/*
 * Shows a service agreement page in a WebView under a titled header, and lets the user press the
 * next-step button only after ticking the agreement checkbox. The click listener given to
 * sharedInstance is stored on the instance and attached to the button in onCreateView, so it must
 * be supplied through the factory before the view is created.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.R;

import java.io.UnsupportedEncodingException;

public class ServiceProtocolFragment extends BackTitleFragment {

	private View mRootView;
	private View.OnClickListener onBtnNextStepListener = null;
	public static String FirstOrderSettled_Key = "HouseHelper_FirstOrderSettled";

	/**
	 * The listener is kept only in an instance field, not in the fragment arguments, so it belongs
	 * to this instance alone.
	 */
	public static ServiceProtocolFragment sharedInstance(View.OnClickListener onNextStep)
	{
		ServiceProtocolFragment fragment = new ServiceProtocolFragment();
		fragment.onBtnNextStepListener = onNextStep;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_serviceprotocol, null);

		setUpTitle(mRootView, "服务协议");

		// UI
		WebView webView = (WebView) mRootView.findViewById(R.id.webView_ServiceProtocol);
		CheckBox checkBox = (CheckBox) mRootView.findViewById(R.id.checkBox_isAgreeServiceProtocol);
		final Button btnNextStep = (Button) mRootView.findViewById(R.id.button_NextStep);

		// The next step is only available once the protocol is accepted
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Enabled and clickable state both follow the checkbox, so unticking it turns the
				// button off again.
				btnNextStep.setEnabled(isChecked);
				btnNextStep.setClickable(isChecked);
			}
		});
		// The change listener fires only on later changes, so the button's starting state is
		// copied from the checkbox here; an unticked box starts the button disabled.
		btnNextStep.setEnabled(checkBox.isChecked());
		btnNextStep.setOnClickListener(onBtnNextStepListener);

		// Wide viewport together with overview mode makes the page zoom out to fit the screen
		// width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run.
			webView.loadUrl(new String(UrlHandler.urlServiceProtocol.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return mRootView;
	}

}

/*
 * Builds the waiting dialog's content in code: a white row with padding, holding a spinning
 * ProgressBar and the text "加载中...". All dismissals go through the variant that allows state loss.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.WithoutTitleDialogFragment;

/**
 * 请求进行中的等待框（BeanContainer 中的 "ProcessDialogFragment"）。
 * 请求结果回来时页面可能已在后台，所以关闭时不要求状态未保存。
 */
public class Process1DialogFragment extends WithoutTitleDialogFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 20 dp in pixels. For example, at density 2.0 the padding is 40 px.
		int padding = (int) (20 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(getActivity());
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(padding, padding, padding, padding);
		root.addView(new ProgressBar(getActivity()));
		TextView text = new TextView(getActivity());
		text.setText("加载中...");
		text.setTextColor(0xFF333333);
		text.setPadding(padding, 0, 0, 0);
		root.addView(text);
		return root;
	}

	@Override
	public void dismiss() {
		// Every caller's dismiss() lands here. Closing after the host has saved its state
		// therefore does not throw IllegalStateException.
		dismissAllowingStateLoss();
	}
}

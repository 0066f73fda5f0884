/*
 * Slides a view open or shut by animating its bottom margin. The constructor picks the direction
 * from the view's current visibility, and applyTransformation moves the margin each frame, hiding
 * the view once a collapse ends.
 */
package com.fenrorex.househelperclient.Model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：显示中的控件收起（底边距拉到 -高度 后隐藏），隐藏的控件展开（底边距回到 0）。
 */
public class ExpandAnimation extends Animation {
	private final View mView;
	private final ViewGroup.MarginLayoutParams mParams;
	private final int mMarginStart;
	private final int mMarginEnd;
	private final boolean mCollapse;

	public ExpandAnimation(View view, int duration) {
		setDuration(duration);
		mView = view;
		mParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		mCollapse = view.getVisibility() == View.VISIBLE;
		mMarginStart = mParams.bottomMargin;
		// Collapsing drives the margin to minus the view's height, so a 120 px view ends at -120.
		mMarginEnd = mCollapse ? -view.getHeight() : 0;
		// The view is made visible up front so that an expanding view can be laid out during the
		// animation.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		mParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
		mView.requestLayout();
		if (interpolatedTime >= 1.0f && mCollapse) {
			mView.setVisibility(View.GONE);
		}
	}
}

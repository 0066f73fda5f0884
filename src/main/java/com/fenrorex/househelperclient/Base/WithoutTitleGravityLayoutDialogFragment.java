/*
 * Dialog fragment without a title that applies a stored gravity and size to the dialog window once
 * its activity is created. The defaults are no gravity and wrap-content in both directions, and
 * nothing in this class changes them.
 */
package com.fenrorex.househelperclient.Base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 不带标题，并设置了大小以及显示位置的对话框。
 */

public class WithoutTitleGravityLayoutDialogFragment extends WithoutTitleDialogFragment{

    private Integer mInitGravity = Gravity.NO_GRAVITY;

    private Integer mWidthLayout = ViewGroup.LayoutParams.WRAP_CONTENT;

    private Integer mHeightLayout = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Window settings are applied here, not in onCreate, because the dialog and its window do not
     * exist until after onCreate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置对话框的位置
        getDialog().getWindow().setGravity(mInitGravity);

        // 设置对话框的大小
        getDialog().getWindow().setLayout(mWidthLayout, mHeightLayout);

    }
}

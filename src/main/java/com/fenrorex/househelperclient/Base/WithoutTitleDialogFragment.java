/*
 * Base dialog fragment that applies the no-title dialog style in onCreate. It also lets subclasses
 * fetch objects from the BeanContainer singleton by key, with or without parameters.
 */
package com.fenrorex.househelperclient.Base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fenrorex.househelperclient.R;

/**
 *  没有标题的对话框。
 */

public class WithoutTitleDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied in onCreate because setStyle must run before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.notitle_dialog);
    }
    protected Object getBean(String classKey) {
        return BeanContainer.getInstance().getBean(classKey);
    }
    protected Object getBean(String classKey, Object ... params) {
        return BeanContainer.getInstance().getBean(classKey, params);

    }
}

/*
 * Fills a title bar with text and wires its back view so that a tap hides the soft keyboard, then
 * runs the back action.
 */
package com.fenrorex.househelperclient.Base;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

public class BackTitleFragment extends BaseFuncFragment
{
    protected void setUpTitle(View rootView, String title)
    {
        TextView tv = (TextView) rootView.findViewById(R.id.back_title);
        tv.setText(title);
        View backView = rootView.findViewById(R.id.back_view);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeInputMethod();
                setUpBackButtonBehavior();
            }
        });
    }

    /**
     * Runs on each back-view tap after the keyboard is closed. Subclasses override it to change
     * the action; by default it pops one back-stack entry.
     */
    protected void setUpBackButtonBehavior()
    {
        popBackFragment();
    }

    protected void setUpTitle(View rootView, @StringRes int resId)
    {
        setUpTitle(rootView,getString(resId));
    }
}

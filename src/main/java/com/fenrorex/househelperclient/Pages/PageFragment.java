/*
 * Base for top-level pages. It provides an empty onPageSelect hook, a title helper, and the
 * hosting activity's support fragment manager.
 */
package com.fenrorex.househelperclient.Pages;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.R;

public abstract class PageFragment extends BaseFuncFragment {

    public void onPageSelect(){
        
    }

    /**
     * Sets the back_title text and hides back_view with INVISIBLE, which keeps its layout space.
     */
    protected void setUpTitle(View rootView, String title) {
        TextView tv = (TextView) rootView.findViewById(R.id.back_title);
        tv.setText(title);
        rootView.findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
    }

    @Override
    protected android.support.v4.app.FragmentManager getMainFragmentManager() {
        // Requires the fragment to be attached, since it goes through getActivity().
        return getActivity().getSupportFragmentManager();
    }
}

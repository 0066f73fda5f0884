/*
 * Shows the red-packet screen: two tab labels switch a child container between a current-list
 * fragment and an old-list fragment, and an animated share icon opens a separate share fragment.
 * onCreateView finds the views and creates both child fragments once. It then wires the listeners
 * in intview and shows the current tab through inttransation, so the current tab is what the
 * screen opens on.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;

public class RedpageFragment extends BackTitleFragment{
    private TextView nowline,oldline,nowredpage,oldredpage;
    /**
     * Both child fragments are created once per onCreateView and reused on every tab switch, so
     * switching back shows the same instance again.
     */
    NowredpageFragment nowredp;
    OldrenpagerFragment oldfragment;
    private ImageView shard;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.redpagefragment, null);
        nowline=(TextView) v.findViewById(R.id.nowline);
        oldline=(TextView) v.findViewById(R.id.oldline);
        nowredpage=(TextView) v.findViewById(R.id.nowredpage);
        oldredpage=(TextView) v.findViewById(R.id.oldredpage);
        shard = (ImageView) v.findViewById(R.id.fengxiang);//分享
        nowredp=new NowredpageFragment();
        oldfragment=new OldrenpagerFragment();
        setUpTitle(v,"红包");
        intview();
        inttransation();
        return v;
    }

    /**
     * Replaces whatever is in R.id.redlinear with the current-tab fragment; called both at
     * creation and from the current-tab click.
     */
    private void inttransation() {
        FragmentTransaction trans=getFragmentManager().beginTransaction();
        trans.replace(R.id.redlinear, nowredp);
        trans.commit();
    }

    private void intview() {
        nowredpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab whose underline gets #ffcc00 is the active one; the other underline is
                // reset to white.
                nowline.setBackgroundColor(Color.parseColor("#ffcc00"));
                oldline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                inttransation();
            }
        });
        oldredpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                oldline.setBackgroundColor(Color.parseColor("#ffcc00"));
                FragmentTransaction trans=getFragmentManager().beginTransaction();
                trans.replace(R.id.redlinear,oldfragment);
                trans.commit();
            }
        });

        /*分享动画*/
        AnimationDrawable animDraw = (AnimationDrawable) shard.getDrawable();
        // Starts the share icon's frame animation; the cast above throws ClassCastException unless
        // the layout gives the icon an AnimationDrawable.
        animDraw.start();
        shard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen is looked up by name through getBean and pushed on top of this
                // one with addFragment.
                Fragment fragment = (Fragment) getBean("RedShardFragment");
                addFragment(fragment);
            }
        });
    }
}

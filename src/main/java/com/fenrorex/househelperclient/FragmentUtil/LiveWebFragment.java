/*
 * Shows one life-tips article in a WebView and lets the user share it. onCreateView reads codeurl,
 * title, livezhu and pictor from the arguments bundle. It loads codeurl with wide viewport,
 * overview mode and JavaScript turned on, and wires the share button, which passes the same four
 * values to OnekeyShare.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;

/**
 * 生活百科的详情界面
 */

public class LiveWebFragment extends BackTitleFragment {
    WebView adgao ;
    String title;
    String livezhu;
    String pictor;
    String codeurl;
    TextView dotheshared;
    OnekeyShare oks=new OnekeyShare();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ad_itemfragment,null);
        setUpTitle(v,"生活百科");
        dotheshared = (TextView) v.findViewById(R.id.dotheshared);
        adgao = (WebView) v.findViewById(R.id.adgao1);
        // The fragment must be created with arguments; without them budle is null and the reads
        // below throw.
        Bundle budle = getArguments();
           codeurl = budle.getString("codeurl");
         title = budle.getString("title");
         livezhu = budle.getString("livezhu");
           pictor = budle.getString("pictor");
        // Wide viewport plus overview mode lays the page out at its own width and zooms out so it
        // fits the screen.
        adgao.getSettings().setUseWideViewPort(true);
        adgao.getSettings().setLoadWithOverviewMode(true);
        adgao.getSettings().setJavaScriptEnabled(true);  //运行js交互
        adgao.loadUrl(codeurl);
        doclick();
        return v;
    }

    private void doclick() {
        dotheshared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reuses the values read in onCreateView and the one oks instance held by
                // the fragment.
                oks.setTitle(title);
                oks.setText(livezhu);
                oks.setImageUrl(pictor);
                oks.setUrl(codeurl);
                oks.show(getActivity().getApplicationContext());
            }
        });
    }
}

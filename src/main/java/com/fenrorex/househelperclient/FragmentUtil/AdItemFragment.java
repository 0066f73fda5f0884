/*
 * Shows a promotional web page in a WebView and lets the user share it. The page URL from the
 * fragment arguments gets the Base64 phone as account, the Sec-encrypted stored token and the
 * device uuid appended. Back walks WebView history before leaving, and the share button sends
 * title, text, image and a share URL carrying only the account.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.GetPhoneId;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.UnsupportedEncodingException;

public class AdItemFragment extends BackTitleFragment{

    WebView adbao;  //广告页面
    TextView doshared;  //分享按钮
    OnekeyShare oks = new OnekeyShare();
    String phone,token,qq;
    String url,sdurl,sdpicurl,title,despt,phonenum;
    GetPhoneId getid = new GetPhoneId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ShareSDK is initialised with the application context before the share dialog can be
        // shown.
        ShareSDK.initSDK(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.ad_itemfragment, null);
        this.adbao = (WebView)view.findViewById(R.id.adgao1);
        this.doshared = (TextView)view.findViewById(R.id.dotheshared);
        setUpTitle(view,"活动");
        SharedPreferences preferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, getActivity().MODE_PRIVATE);
        // Missing preferences fall back to empty strings, so a user with nothing stored still
        // loads the page, with blank values.
        this.token = preferences.getString("token","");
        this.phone = preferences.getString("phone","");
        adbao.getSettings().setUseWideViewPort(true);
        adbao.getSettings().setLoadWithOverviewMode(true);
        Sec sec = (Sec) getBean("Sec");
        qq = sec.encrypt(token);
        try {
            // NO_WRAP keeps the encoded phone on one line, so no newline lands inside the query
            // string.
            phonenum = Base64.encodeToString(this.phone.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        adbao.getSettings().setJavaScriptEnabled(true);
        // The caller must supply the arguments Bundle; the keys url, sdurl, sdpicurl, title and
        // despt are read without defaults, so a missing key yields null.
        Bundle bud = getArguments();
        url = bud.getString("url");
        sdurl = bud.getString("sdurl");
        sdpicurl = bud.getString("sdpicurl");
        title = bud.getString("title");
        despt = bud.getString("despt");
        adbao.loadUrl(url + "?account=" + phonenum + "&token=" + qq +"&uuid=" + getid.getMD5uuid());
        // Returning true after loading the URL here keeps followed links inside this WebView
        // instead of handing them to another app.
        adbao.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        intdo();
        return view;
    }
    private void intdo(){
        // On key-down of Back, page history is consumed first; once there is no history, returning
        // false passes the key on to normal back handling.
        adbao.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK &&adbao.canGoBack()){
                        adbao.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        doshared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oks.setTitle(title);
                oks.setText(despt);
                oks.setImageUrl(sdpicurl);
                oks.setUrl(sdurl + "?account=" + phonenum);
                oks.show(getActivity().getApplicationContext());
            }
        });
    }
}

/*
 * Shows a fixed-size dialog with a title, a WebView that loads a detail URL with JavaScript
 * enabled, and a button that closes it. The static show method stores the title and URL on a new
 * instance before calling show(), because onCreate runs on that first show() and reads them to
 * fill the views.
 */
package com.fenrorex.househelperclient.Base.ServiceDetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

import java.io.UnsupportedEncodingException;

public class ServiceDetailDialog extends Dialog {

    private View mRootView = null; //跟布局
    private String mTitle = null;
    private String mUrlDetail = null;
    private WebView mWebView = null;

    /**
     * Private so that instances come only from show(), which sets the fields onCreate needs.
     */
    private ServiceDetailDialog(Context context, int style) {
        super(context, style);
    }

    public static void show(Context context, String title, String urlDetail) {
        ServiceDetailDialog dialog = new ServiceDetailDialog(context, R.style.notitle_dialog);
        dialog.mTitle = title;
        dialog.mUrlDetail = urlDetail;
        dialog.show();
        // 300 by 500 density-independent pixels converted to pixels; at density 2.0 this gives 600
        // by 1000.
        int dialogWidth = (int) (300 * context.getResources().getDisplayMetrics().density);
        int dialogHeight = (int) (500 * context.getResources().getDisplayMetrics().density);
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.dialog_service_detail, null);
        setContentView(mRootView);

        mWebView = (WebView) mRootView.findViewById(R.id.webView_serviceDetail);
        mWebView.getSettings().setUseWideViewPort(true); //wideviewport 为true; 网页宽度大于屏幕宽度使用实际宽度
        mWebView.getSettings().setLoadWithOverviewMode(true); //初始缩放值可以根据wideviewport的值而改变
        mWebView.getSettings().setJavaScriptEnabled(true);
        try {
            // The URL is encoded to UTF-8 bytes and decoded again with the default charset. UTF-8
            // is a charset every Java platform must support, so the catch is not expected to run;
            // if it did, nothing would be loaded.
            mWebView.loadUrl(new String(mUrlDetail.getBytes("UTF-8")));//奇怪的中文传输编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        TextView textTitle = (TextView) mRootView.findViewById(R.id.textView_serviceDetail_Title);
        textTitle.setText(mTitle);

        Button btnConfirm = (Button) mRootView.findViewById(R.id.button_serviceDetail_Confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

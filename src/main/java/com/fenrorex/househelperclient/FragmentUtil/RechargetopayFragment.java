package com.fenrorex.househelperclient.FragmentUtil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay.AliPayModel;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay.PayResult;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ReClasss;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.GetPhoneId;
import com.fenrorex.househelperclient.Util.Sec;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;

public class RechargetopayFragment extends BackTitleFragment {
  WebView webview;
  TextView paytomoney;
  RelativeLayout topayclick;
  /**
   * Both are read from shared preferences, and each is the empty string when no value is stored.
   */
  String token, phone;
  String url;
  String paymoney;
  String id;
  String linktype;
  String title;
  /**
   * Set by IsPayHandler from each reply. Its ResultID is then put into the notify URL.
   */
  ReClasss json;
  Gson gson = new Gson();
  GetPhoneId getPhoneId = new GetPhoneId();

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.rechargetopayfragment, null);
    webview = (WebView) v.findViewById(R.id.webwiewpay);
    paytomoney = (TextView) v.findViewById(R.id.paymoney);
    topayclick = (RelativeLayout) v.findViewById(R.id.topayclick);
    // Wide viewport together with overview mode makes the explanation page fit the screen width.
    webview.getSettings().setUseWideViewPort(true);
    webview.getSettings().setLoadWithOverviewMode(true);
    webview.getSettings().setJavaScriptEnabled(true);
    SharedPreferences preferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, getActivity().MODE_PRIVATE);
    token = preferences.getString("token", "");
    phone = preferences.getString("phone", "");
    // getArguments is dereferenced directly, so this fragment must be opened with a Bundle, as
    // RechargeFragment does.
    Bundle budle = getArguments();
    url = budle.getString("url");
    paymoney = budle.getString("paymoney");
    id = budle.getString("id");
    linktype = budle.getString("linktype");
    title = budle.getString("title");
    dotheadites();
    setUpTitle(v, title);
    return v;
  }

  private void dotheadites() {
    // Without a url the WebView stays blank, but the price and the pay button still work.
    if (url != null) {
      webview.loadUrl(url);
    }
    // A missing paymoney shows as "¥null".
    paytomoney.setText("¥" + paymoney);
    topayclick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The button stays disabled until IsPayHandler re-enables it, so a second tap cannot start
        // another check while one is running.
        view.setEnabled(false);
        todopanduan();
      }
    });
  }

  public void todopanduan() {
    new Thread() {
      public void run() {
        try {
          // The progress dialog opened here is closed by stopProcessDialog in IsPayHandler.
          startProcessDialog();
          Sec sec = (Sec) getBean("Sec");
          Map<String, Object> map = sec.getRegulMap();
          map.put("action", "IsPay");
          map.put("token", token);
          map.put("ID", id);
          map.put("ClientUUID", getPhoneId.getMD5uuid());
          // The sign covers action, token, ID and ClientUUID on top of the base map, matching the
          // fields sent in the JSON body.
          String signStr = sec.getMD5FromMap(map);

          org.json.JSONObject jsonObj = new org.json.JSONObject();
          jsonObj.put("action", "IsPay");
          jsonObj.put("token", token);
          jsonObj.put("ID", id);
          jsonObj.put("ClientUUID", getPhoneId.getMD5uuid());
          jsonObj.put("sign", signStr);
          String reply = GetJson.getresultjson(UrlHandler.PreHandler, jsonObj.toString());
          // JsonParseException also covers JsonSyntaxException. Both catch paths send message 0
          // with a null obj, which only re-enables the button and closes the dialog.
          ReClasss json = gson.fromJson(reply, ReClasss.class);
          Message mm = new Message();
          mm.obj = json;
          handler.sendMessage(mm);
        } catch (JSONException e) {
          e.printStackTrace();
          handler.sendEmptyMessage(0);
        } catch (JsonParseException e) {
          e.printStackTrace();
          handler.sendEmptyMessage(0);
        }
      }
    }.start();
  }

  /**
   * Created during field initialisation, so it runs on the Looper of the thread that builds the
   * fragment.
   */
  IsPayHandler handler = new IsPayHandler(this);

  class IsPayHandler extends Handler {
    WeakReference<RechargetopayFragment> mActivityReference;

    IsPayHandler(RechargetopayFragment activity) {
      mActivityReference = new WeakReference<RechargetopayFragment>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final RechargetopayFragment activity = mActivityReference.get();
      if (activity != null) {
        activity.json = (ReClasss) msg.obj;
        // Only error code "0" starts a payment. Other codes show the server's message, and a null
        // reply shows nothing.
        if (activity.json != null && activity.json.getErrorCode().equals("0")) {
          // paymoney must parse as a float, or NumberFormatException is thrown. The notify URL
          // carries pairs joined by "|" with "^" between key and value. For example, id "12",
          // linktype "1", ResultID "7" and phone "p" give
          // "?extra_common_param=ID^12|LinkType^1|ResultID^7|Phone^p".
          AliPayModel.payAliPay(getActivity(), mHandler, "充值", "账号充值", Float.parseFloat(paymoney), "", UrlHandler.PreNotifyurl + "?extra_common_param=ID^" + id + "|LinkType^" + linktype + "|ResultID^" + json.getResultID() + "|Phone^" + phone);
        } else if (activity.json != null) {
          showToast(activity.json.getErrorMsg());
        }
        // The button is re-enabled whatever the outcome, so the user can retry after a failure.
        activity.topayclick.setEnabled(true);
        stopProcessDialog();
      }
    }
  }
  /**
   * Receives payment outcomes. what 1 carries a raw result string that PayResult parses, and what
   * 2 simply shows obj in a toast.
   */
  Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((String) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            popAllFragment();
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
          } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(getActivity(), "支付结果确认", Toast.LENGTH_SHORT).show();
          } else {
            // 支付失败
            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
          }
          break;
        }
        case 2: {
          Toast.makeText(getActivity(), "结果为" + msg.obj, Toast.LENGTH_SHORT).show();
          break;
        }
        default:
          break;
      }
      // Returning true marks every message as handled, including unknown what values.
      return true;
    }
  });
}

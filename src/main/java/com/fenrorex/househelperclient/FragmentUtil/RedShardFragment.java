/*
 * Shows a red-packet web page and a share button once the saved login token is confirmed by the
 * server. onCreateView starts dothetoken, which checks the token on a background thread;
 * MyHandlerone reads the Deletebean reply and either calls intdoshard or sends the user to login.
 * intdoshard prepares the encoded account and token, then requests the red-packet data. MyHandler
 * fills the shared OnekeyShare from the first returned row and calls intload, which loads the page
 * and wires the back key and share button. An EntityLogin event delivered through EventBus reruns
 * intdoshard without a new token check.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.Model.RedShardClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.GetPhoneId;
import com.fenrorex.househelperclient.Util.Sec;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RedShardFragment extends BackTitleFragment {
  WebView redwebview;
  TextView shards;
  Gson gson = new Gson();
  String token;
  List<RedShardClass.Redrows> list;
  /**
   * Stays null until MyHandler copies the first row's link. intload loads a page only when this
   * holds real text.
   */
  String strLinkUrl = null;
  /**
   * A single share object is reused. Each GetHB reply overwrites its title, text, image and URL.
   */
  OnekeyShare oks = new OnekeyShare();
  /**
   * phone is the raw stored number, phonenum is its Base64 form, and qq is the token encrypted by
   * Sec. The last two go into page URLs.
   */
  String phone, phonenum, qq;
  GetPhoneId getid = new GetPhoneId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.redpager_shard_fragment, null);
    // The share SDK is initialised with the application context before any share can be shown.
    ShareSDK.initSDK(getActivity().getApplicationContext());
    redwebview = (WebView) v.findViewById(R.id.redwebview);
    shards = (TextView) v.findViewById(R.id.fengxiang1);
    setUpTitle(v, "红包");
    token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, getActivity().MODE_PRIVATE).getString("token", "");
    dothetoken();
    return v;
  }

  private void intdoshard() {
    SharedPreferences preferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, getActivity().MODE_PRIVATE);
    token = preferences.getString("token", "");
    phone = preferences.getString("phone", "");
    Sec sec = (Sec) getBean("Sec");
    // This encrypted token becomes the token query parameter of the loaded page.
    qq = sec.encrypt(token);
    try {
      // NO_WRAP keeps the value on one line for use in a URL. For example, phone "123" encodes to
      // "MTIz".
      phonenum = Base64.encodeToString(phone.getBytes("utf-8"), Base64.NO_WRAP);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // MyHandlerone closes the progress dialog right after calling this method, so the dialog is
    // already gone while the GetHB request runs.
    new Thread() {
      public void run() {
        try {
          Sec sec = (Sec) getBean("Sec");
          Map<String, Object> map = sec.getRegulMap();
          map.put("action", "GetHB");
          // Only the action is added before signing, and only action and sign are sent.
          String signStr = sec.getMD5FromMap(map);

          org.json.JSONObject jsonObj = new org.json.JSONObject();
          jsonObj.put("action", "GetHB");
          jsonObj.put("sign", signStr);
          String reply = GetJson.getresultjson(UrlHandler.Adhandler, jsonObj.toString());
          RedShardClass json = gson.fromJson(reply, RedShardClass.class);
          Message mm = new Message();
          mm.obj = json;
          handle.sendMessage(mm);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  public void dothetoken() {
    new Thread() {
      public void run() {
        try {
          // MyHandlerone closes this dialog whatever the result, provided a message reaches it.
          startProcessDialog();
          Sec sec = (Sec) getBean("Sec");
          Map<String, Object> map = sec.getRegulMap();
          map.put("token", token);
          // Unlike the other requests, the signed map here carries only the token and no action.
          String signStr = sec.getMD5FromMap(map);

          org.json.JSONObject jsonObj = new org.json.JSONObject();
          jsonObj.put("token", token);
          jsonObj.put("sign", signStr);
          String reply = GetJson.getresultjson(UrlHandler.VerifyTokenHandler, jsonObj.toString());
          Deletebean json = gson.fromJson(reply, Deletebean.class);
          Message mm = new Message();
          mm.obj = json;
          Mhandle.sendMessage(mm);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  /**
   * Called on the main thread for each EntityLogin event, so the share data is reloaded after a
   * new login.
   */
  public void onEventMainThread(EntityLogin event) {
    intdoshard();
  }

  private void intload() {
    redwebview.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Back first walks the WebView history. When there is nothing to go back to, false is
        // returned so normal back handling continues.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && redwebview.canGoBack()) {
          redwebview.goBack();
          result = true;
        }
        return result;
      }
    });
    shards.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This listener is attached only in intload, which runs after MyHandler has filled the
        // share fields.
        oks.show(getActivity().getApplicationContext());
      }
    });
    redwebview.getSettings().setJavaScriptEnabled(true);
    // The literal text "null" is rejected as well as null and empty, so a missing link loads
    // nothing.
    if (strLinkUrl != null && !strLinkUrl.equals("") && !strLinkUrl.equals("null")) {
      // The query is appended with "?", so the page link is expected to carry no query of its own.
      redwebview.loadUrl(strLinkUrl + "?account=" + phonenum + "&token=" + qq + "&uuid=" + getid.getMD5uuid());
      redwebview.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Every link followed inside the page loads in this same WebView instead of an external
          // browser.
          view.loadUrl(url);
          return true;
        }
      });
    }
  }

  MyHandler handle = new MyHandler(this);
  /**
   * Each request has its own handler: MyHandlerone for the token check and MyHandler for GetHB.
   */
  MyHandlerone Mhandle = new MyHandlerone(this);

  /**
   * Being static, the handler holds no hidden reference to the fragment, only the weak one below.
   */
  static class MyHandlerone extends Handler {
    WeakReference<RedShardFragment> mActivityReference;

    MyHandlerone(RedShardFragment activity) {
      mActivityReference = new WeakReference<RedShardFragment>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final RedShardFragment activity = mActivityReference.get();
      if (activity != null) {
        Deletebean json = (Deletebean) msg.obj;
        if (json != null && json.getErrorCode().equals("0")) {
          // Result is compared as the exact strings "True" and "False". Any other value only
          // closes the dialog.
          if (json.getResult().equals("True")) {
            activity.intdoshard();
          } else if (json.getResult().equals("False")) {
            Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
            LoginFragment.showLogin(activity);
            // Posts the plain string "notlogin" so other EventBus subscribers can react to the
            // logout.
            EventBus.getDefault().post("notlogin");
          }
        } else {
          activity.stopProcessDialog();
        }
        activity.stopProcessDialog();
      }

    }
  }

  static class MyHandler extends Handler {
    WeakReference<RedShardFragment> mActivityReference;

    MyHandler(RedShardFragment activity) {
      mActivityReference = new WeakReference<RedShardFragment>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final RedShardFragment activity = mActivityReference.get();
      if (activity != null) {
        RedShardClass json = (RedShardClass) msg.obj;
        if (json == null) {
          activity.stopProcessDialog();
          return;
        }
        // Success needs error code "0" and at least one row, and only the first row is used.
        if (json.getErrorCode().equals("0") && json.getRows() != null && !json.getRows().isEmpty()) {
          activity.list = json.getRows();
          activity.oks.setTitle(activity.list.get(0).getTitle());
          activity.oks.setText(activity.list.get(0).getDescription());
          activity.oks.setImageUrl(activity.list.get(0).getSmallPicUrl());
          // The shared URL carries the encoded account and device id but not the token.
          activity.oks.setUrl(activity.list.get(0).getShareUrl() + "?account=" + activity.phonenum + "&uuid=" + activity.getid.getMD5uuid());
          String s = activity.list.get(0).getShareUrl() + "?account=" + activity.phonenum;
          activity.strLinkUrl = activity.list.get(0).getLinkUrl();
          activity.intload();
        } else if (json.getErrorCode().equals("1")) {
          Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
          FuncPartLogin loginFuncPinl = (FuncPartLogin) activity.getBean("FuncPartLogin");
          loginFuncPinl.setPhoneToken("", "");
          LoginFragment.showLogin(activity);
          EventBus.getDefault().post("notlogin");
        } else {
          // Other error codes only close the dialog, leaving the page and share button unset.
          activity.stopProcessDialog();
          return;
        }
        activity.stopProcessDialog();
      }

    }
  }
}

/*
 * Collects free-text feedback and posts it to the server once the user is logged in. A click on
 * the submit label goes through LoginFragment.showLoginFragmentIfNeed, whose success callback runs
 * submit. submit checks the text on the UI thread, then a worker thread builds a signed AddIdea
 * request and hands the parsed Deletebean to MyHandler, which reacts on the main thread. The
 * progress dialog opened by the worker is closed on every path MyHandler takes.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Sec;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class Toquestionfragment extends BackTitleFragment{
    EditText textedit;
    TextView tijiao;
    /**
     * Feedback text is captured on the UI thread before the worker starts, so the worker never
     * reads the EditText itself.
     */
    String nei;
    FuncPartLogin login;
    Gson gson=new Gson();
    /**
     * Receives the worker's result message, with what=1 and the parsed Deletebean in obj.
     */
    MyHandler handle=new MyHandler(this);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.to_question, null);
        textedit=(EditText) v.findViewById(R.id.textedit);
        tijiao=(TextView) v.findViewById(R.id.tijiao);
        login = (FuncPartLogin) getBean("FuncPartLogin");//获取当前用户的参数
        setUpTitle(v,"问题反馈");
        indojson(this);
        return v;
    }
    /**
     * The fragment is handed to the login helper, and submission is deferred to that helper's
     * onSucceed callback.
     */
    private void indojson(final BackTitleFragment fragment) {
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFragment.showLoginFragmentIfNeed(fragment, new LoginFragment.LoginListener() {
                    @Override
                    public void onSucceed() {
                        submit();
                    }
                });
            }
        });
    }

    private void submit() {
        nei=textedit.getText().toString();
        // Only non-empty text starts a request; empty text shows a toast instead and makes no
        // network call.
        if(nei!=null&&!nei.equals("")){
            new Thread(){
                @Override
                public void run() {
                    try {
                        startProcessDialog();
                        Sec sec= (Sec) getBean("Sec");
                        // The sign is computed from this map alone, so the JSON body below repeats
                        // the same four fields and then adds the sign; a field put only into the
                        // body would not be covered by it.
                        Map<String,Object> map=sec.getRegulMap();
                        map.put("action","AddIdea");
                        map.put("token",login.getToken());
                        map.put("LinkTell",login.getPhone());
                        map.put("IdeaContent",nei);
                        String signStr=sec.getMD5FromMap(map);
                        JSONObject jsonObj=new JSONObject();
                        jsonObj.put("action","AddIdea");
                        jsonObj.put("token",login.getToken());
                        jsonObj.put("LinkTell",login.getPhone());
                        jsonObj.put("IdeaContent",nei);
                        jsonObj.put("sign",signStr);
                        // Blocking network call, run here on the worker thread; the parsed result
                        // goes to MyHandler, which checks it for null before reading any field.
                        String reply = GetJson.getresultjson(UrlHandler.InfoClientHandler, jsonObj.toString());
                        Deletebean json = gson.fromJson(reply, Deletebean.class);
                        Message mm=new Message();
                        mm.obj = json;
                        mm.what = 1;
                        handle.sendMessage(mm);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }else{
            Toast.makeText(getActivity(), "评价内容不能为空", Toast.LENGTH_LONG).show();
        }
    }
    static class MyHandler extends Handler {
        /**
         * The weak reference lets the fragment be garbage-collected while a request is in flight;
         * a message arriving after that is dropped.
         */
        WeakReference<Toquestionfragment> mActivityReference;
        MyHandler(Toquestionfragment activity){
            mActivityReference=new WeakReference<Toquestionfragment>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final Toquestionfragment activity=mActivityReference.get();
            if (activity!= null) {
                Deletebean json = (Deletebean) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    return;
                }
                // Error code 0 means success: the dialog closes and the fragment pops itself off
                // the back stack.
                if (json.getErrorCode().equals("0")) {
                    Toast.makeText(activity.getActivity(), "反馈成功", Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.popBackFragment();
                }else if(json.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post("notlogin");
                    //将Token永久性删除
                    FuncPartLogin login= (FuncPartLogin) activity.getBean("FuncPartLogin");//获取当前用户的参数
                    login.setPhoneToken("", "");
                    LoginFragment.showLogin(activity);//显示登录页面
                    activity.stopProcessDialog();
                }else{
                    // Any other code shows the server's error message and leaves the user on the
                    // form, so the same text can be sent again.
                    activity.stopProcessDialog();
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard(textedit);
    }
}

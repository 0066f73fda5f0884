/*
 * Shows a read-only personal center with the stored phone number and a guest label, and logs the
 * user out after a confirmation dialog. The confirm tap starts a worker thread that signs and
 * encrypts a LoginOut request with the Sec bean, posts it to the login URL, parses the reply into
 * a Deletebean and hands it to a static Handler. The Handler holds the fragment only weakly and
 * closes the progress dialog. On error code "0" or "1" it clears the saved phone and token,
 * broadcasts a "notlogin" string on EventBus and pops the fragment. Any other result, including an
 * unparseable reply, only shows a failure toast.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartInitDesc;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PersonExitFragment extends BackTitleFragment{

    private ImageView pcimg;
    private TextView pctext,pcexit,pc_name_text;
    protected FuncPartInitDesc mDesc;
    Gson gson = new Gson();
    /**
     * Created along with the fragment, so the Handler binds to the looper of the thread that
     * constructs it, and handleMessage runs there rather than on the worker thread that sends the
     * message.
     */
    MyHandler handle = new MyHandler(this);
    /**
     * Read once from shared preferences in onCreateView; a missing key gives an empty string,
     * which is then sent as the logout token unchanged.
     */
    private String token, phone;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.person_exit,null);
        pc_name_text = (TextView) v.findViewById(R.id.pc_name_text);

        //获取token 和 phone
        SharedPreferences sp;
        sp = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,Context.MODE_PRIVATE);
        token = sp.getString("token","");
        phone = sp.getString("phone","");


        pcimg = (ImageView) v.findViewById(R.id.pc_headImg);
        pcexit = (TextView) v.findViewById(R.id.pc_exit);
        pctext = (TextView) v.findViewById(R.id.pc_phone_text);
        pctext.setText(phone);
        pc_name_text.setText("游客");
        pcimg.setEnabled(false);
        setUpTitle(v,"个人中心");
        // Must run after pcexit is found, because it attaches the exit listener to that view.
        intdo();
        return v;
    }

    private void intdo() {

        pcexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog takes a confirm listener and then a cancel listener; the cancel
                // listener is empty, so cancel triggers no action here.
                new UserDefinedDialog(getActivity(), "确定退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network call runs off the calling thread, and its result comes back
                        // only through handle.
                        new Thread(){
                            @Override
                            public void run() {
                                try {
                                    startProcessDialog();
                                    //获取加密后的json
                                    Sec sec = (Sec) getBean("Sec");
                                    // The signature covers the entries from getRegulMap plus
                                    // action and token, while the JSON body below carries only
                                    // action, token and the signature.
                                    Map<String,Object> map = sec.getRegulMap();
                                    map.put("action", "LoginOut");
                                    map.put("token", token);
                                    String signStr = sec.getMD5FromMap(map);
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("action","LoginOut");
                                    jsonObj.put("token", token);
                                    jsonObj.put("sign", signStr);
                                    String data = jsonObj.toString();
                                    // The whole JSON text is encrypted, and that encrypted string
                                    // is what gets posted.
                                    String lastRes = sec.encrypt(data);

                                    String reply = GetJson.getresultjson(UrlHandler.Login, lastRes);
                                    Deletebean json = null;
                                    // If parsing fails, json stays null; the null is still sent,
                                    // so the Handler takes its failure branch.
                                    try {
                                        json = gson.fromJson(reply.trim(), Deletebean.class);
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                    }

                                    Message mm = new Message();
                                    mm.obj = json;
                                    handle.sendMessage(mm);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
    }


    /**
     * Static, with a WeakReference, so a queued message does not keep a closed fragment alive;
     * once the fragment is collected, the message is ignored.
     */
    static class MyHandler extends Handler {

        WeakReference<PersonExitFragment> mActivityReference;

        MyHandler(PersonExitFragment activity) {
            mActivityReference= new WeakReference<PersonExitFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PersonExitFragment activity = mActivityReference.get();
            if (activity != null) {
                activity.stopProcessDialog();
                Deletebean exit = (Deletebean) msg.obj;
                // The null check comes first, so a failed parse falls through to the failure toast
                // instead of reading an error code.
                if(exit != null && exit.getErrorCode().equals("0")){
                    Toast.makeText(activity.getActivity(), "退出成功",Toast.LENGTH_LONG).show();
                    //清楚登录信息 登出
                    FuncPartLogin flogin = (FuncPartLogin) activity.getBean("FuncPartLogin");
                    flogin.setPhoneToken("","");
                    // Subscribers receive the plain String "notlogin", not a typed event.
                    EventBus.getDefault().post("notlogin");//传递不登录
                    activity.popBackFragment();
                }else if(exit != null && exit.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post("notlogin");//传递不登录
                    //清楚登录信息 登出
                    FuncPartLogin flogin = (FuncPartLogin) activity.getBean("FuncPartLogin");
                    flogin.setPhoneToken("","");
                    activity.stopProcessDialog();
                    activity.popBackFragment();
                }else{
                    Toast.makeText(activity.getActivity(), "退出失败", Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    return;
                }
                activity.stopProcessDialog();
            }
        }
    }
}

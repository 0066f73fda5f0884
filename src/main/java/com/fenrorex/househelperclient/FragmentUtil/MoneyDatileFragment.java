/*
 * Shows the details of one transaction, whose code arrives in the fragment arguments under
 * "bianhao". onCreateView binds the header TextViews and the list, then intdojson sends a signed
 * TradeDetailLog request on a background thread. The parsed MoneyPayClass is posted as a message
 * to MyHandler, which updates the views on the handler's thread. Error code "0" fills the header
 * and the payment list, "1" clears the stored phone and token and opens login, and any other code
 * shows the server's errorMsg. An EntityLogin event runs the request again, so the screen reloads
 * after a new login.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.MoneyPayClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDatileFragment extends BackTitleFragment {
    String token;
    ListView monetlist;
    Gson gson = new Gson();
    String time;
    /**
     * Payment rows from the last successful response; replaced on each reload and handed to
     * UserAdapter by reference.
     */
    List<MoneyPayClass.Moneypay> list;
    UserAdapter usea;
    String ordercode;
    TextView xiaoshig;
    TextView zt;
    TextView bianhao;
    TextView shijian;
    TextView smoney;
    TextView moneytui;
    TextView yuan2;
    TextView yuan2w;
    TextView yuan22w;
    /**
     * Built with the fragment, so the no-argument Handler binds to the Looper of the thread that
     * constructs the fragment; the background request reaches the views only through it.
     */
    MyHandler handle = new MyHandler(this);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.moneydatilefragment,null);
        this.setUpTitle(v,"交易明细");
        monetlist = (ListView)v.findViewById(R.id.moneylistview);
        xiaoshig = (TextView)v.findViewById(R.id.xiaoshig);
        zt = (TextView)v.findViewById(R.id.zt);
        bianhao = (TextView)v.findViewById(R.id.bianhao);
        shijian = (TextView)v.findViewById(R.id.shijian);
        smoney = (TextView)v.findViewById(R.id.smoney);
        moneytui = (TextView)v.findViewById(R.id.moneytui);
        yuan2 = (TextView)v.findViewById(R.id.yuan22);
        yuan2w = (TextView)v.findViewById(R.id.yuan22w);
        yuan22w = (TextView)v.findViewById(R.id.yuan22ww);
        // The order code must be in the arguments before intdojson runs, because the request and
        // its signature both include it.
        ordercode = getArguments().getString("bianhao");
        intdojson();
        return v;
    }

    private void intdojson() {
        // Read again on every call, so a reload after login picks up the newly saved token; if
        // none is stored, an empty string is sent and signed.
        token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE).getString("token", "");
        new Thread(){
            @Override
            public void run() {
                try {
                    startProcessDialog();
                    Sec sec = (Sec) getBean("Sec");
                    // The signature covers the map from getRegulMap plus the action, order code
                    // and token, and the JSON body repeats those same three values, so a field
                    // added to one must be added to the other.
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action","TradeDetailLog");
                    map.put("OrderCode",ordercode);
                    map.put("token",token);
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action","TradeDetailLog");
                    jsonObj.put("OrderCode",ordercode);
                    jsonObj.put("token",token);
                    jsonObj.put("sign",signStr);
                    // Blocking network call, which is why the whole request runs off the UI
                    // thread.
                    String result = GetJson.getresultjson(UrlHandler.Usermessage,jsonObj.toString());
                    // A null result is still posted; the handler treats it as a failed load and
                    // only closes the progress dialog.
                    MoneyPayClass json = gson.fromJson(result, MoneyPayClass.class);
                    Message message = new Message();
                    message.obj = json;
                    message.what = 1;
                    handle.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * Static with a weak reference so a pending message does not keep a closed fragment alive; if
     * the fragment has been collected, the message is dropped without touching any view.
     */
    static class MyHandler extends Handler {
        WeakReference<MoneyDatileFragment> mActivityReference;

        MyHandler(MoneyDatileFragment activity) {
            mActivityReference = new WeakReference<MoneyDatileFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MoneyDatileFragment activity = mActivityReference.get();
            if (activity != null) {
                MoneyPayClass json = (MoneyPayClass) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    return;
                }
                if (json.getErrorCode().equals("0")) {
                    // PublishTime comes as seconds since the epoch and is turned into a yyyy-MM-dd
                    // string by TimeStamp2Date.
                    activity.time = activity.TimeStamp2Date(json.getPublishTime(), "yyyy-MM-dd");
                    activity.xiaoshig.setText(json.getTypeName());
                    activity.zt.setText(json.getOrderStatus());
                    activity.bianhao.setText(json.getOrderCode());
                    activity.shijian.setText(activity.time);
                    activity.smoney.setText(json.getOrderMoney());
                    activity.moneytui.setText(json.getRefund()+"元");
                    activity.yuan2.setText(json.getRadBag());
                    activity.yuan2w.setText(json.getDiscountCoupon());
                    activity.yuan22w.setText(json.getActualPayment());
                    activity.list = json.getRows();
                    // With an empty rows list no adapter is set, so the list view keeps whatever
                    // adapter an earlier load gave it.
                    if(activity.list.size()!=0) {
                        activity.usea = Objects.requireNonNull(activity).new UserAdapter(activity.list, activity.getActivity());
                        activity.monetlist.setAdapter(activity.usea);
                    }
                    activity.stopProcessDialog();
                } else if (json.getErrorCode().equals("1")) {
                    // Session taken over elsewhere: the saved phone and token are blanked before
                    // login is shown, and the dialog is closed after the branch at the end of
                    // handleMessage.
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    FuncPartLogin funcPartLogin = (FuncPartLogin) activity.getBean("FuncPartLogin");
                    funcPartLogin.setPhoneToken("", "");
                    LoginFragment.showLogin(activity);
                    EventBus.getDefault().post("notlogin");
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    return;
                }
                activity.stopProcessDialog();
            }

        }
    }

    public void onEventMainThread(EntityLogin event) {
        intdojson();
    }
    /**
     * Converts a seconds-since-epoch string to a date in the device's default time zone: "86400"
     * becomes 86,400,000 ms, which formats as "1970-01-02" under UTC. A non-numeric string makes
     * Long.parseLong throw NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new java.text.SimpleDateFormat(formats).format(new java.util.Date(timestamp));
        return date;
    }

    /**
     * Inner class so getView can call the fragment's TimeStamp2Date; it keeps the list it is given
     * rather than copying it.
     */
    class UserAdapter extends BaseAdapter {
        List<MoneyPayClass.Moneypay> list1;
        Context context;

        public UserAdapter(List<MoneyPayClass.Moneypay> list1, Context context) {
            this.list1 = list1;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call but replaced by the view's tag when
            // convertView is recycled, so only newly inflated rows look up their child views.
            ViewHolder1 holder = new ViewHolder1();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.usermessageitem, null);
                holder.fangshi = (TextView) convertView.findViewById(R.id.fangshi);
                holder.mouchmoney = (TextView) convertView.findViewById(R.id.mouchmoney);
                holder.whatdata = (TextView) convertView.findViewById(R.id.whatdata);
                holder.dofangshi = (TextView) convertView.findViewById(R.id.dofangshi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            String date = TimeStamp2Date(list1.get(position).getPayTime(), "yyyy-MM-dd");
            holder.whatdata.setText(date);
            holder.fangshi.setText(list1.get(position).getName());
            // Amounts are shown as the server sent them, with 元 appended.
            holder.mouchmoney.setText(list1.get(position).getPayMoney() + "元");
            holder.dofangshi.setText(list1.get(position).getPayModeName());

            return convertView;
        }

        class ViewHolder1 {
            TextView fangshi;
            TextView whatdata;
            TextView mouchmoney;
            TextView dofangshi;
        }

    }
}

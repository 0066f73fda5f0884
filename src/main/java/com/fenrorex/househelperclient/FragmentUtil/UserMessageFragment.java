/*
 * Shows the signed-in user's account balance and a paged list of account records, with buttons
 * that open the transaction and recharge screens. Each request runs on a new thread that reads the
 * token from shared preferences, signs the parameters with an MD5 value and posts the parsed reply
 * to one of three handlers. The handlers update the views on the looper they were bound to. Page 1
 * replaces the list through MyHandler, later pages append to it through LoadMoreHandler, and the
 * balance goes through MyHandler1. The field dex tracks the page that onRefresh, onLoadMore and
 * the login event request.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Entity.EntityAccountBalance;
import com.fenrorex.househelperclient.Model.UsermseClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener lets the XListView call onRefresh on pull-down and onLoadMore
 * when the user scrolls to the bottom, which works once onCreateView registers this fragment and
 * enables pull-load.
 */
public class UserMessageFragment extends BackTitleFragment implements XListView.IXListViewListener{
    XListView userlist;
    String token;
    Gson gson=new Gson();
    /**
     * These are the rows on screen. Each page-1 reply replaces this reference, while load-more
     * replies add to it in place, and the adapter holds this same list instance.
     */
    List<UsermseClass.Userlist> list;
    TextView money11;
    TextView jiaoyim;
    Useradapter uadpt ;
    /**
     * The 1-based page index last requested. Refresh and login reset it to 1, and each load-more
     * increments it before the request, so after two load-mores it is 3 and PageIndex is sent as
     * "3".
     */
    int dex=1;
    ImageView nowtocz;
    /**
     * The handlers are created as fields, so each binds to the looper of the thread that
     * constructs the fragment. Each one holds the fragment only through a weak reference, so a
     * pending reply does not keep a closed screen alive.
     */
    LoadMoreHandler handler=new LoadMoreHandler(this);
    MyHandler handle=new MyHandler(this);
    MyHandler1 handle1=new MyHandler1(this);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.usermessagefragment,null);
        userlist= (XListView) v.findViewById(R.id.userlistview);
        money11= (TextView) v.findViewById(R.id.money111);
        jiaoyim= (TextView) v.findViewById(R.id.jiaoyim);
        nowtocz= (ImageView) v.findViewById(R.id.nowtochongzhi);
        setUpTitle(v, "我的账户");
        userlist.setXListViewListener(UserMessageFragment.this);
        userlist.setPullLoadEnable(true);
        // intdojson must run before indoshengyu, because only intdojson reads the token from
        // preferences into the field that the balance thread then sends.
        intdojson(dex);
        indoshengyu();
        return v;
    }
    /**
     * Wires the two buttons and starts the balance request. The reply reaches MyHandler1, which
     * fills money11.
     */
    private void indoshengyu() {
        jiaoyim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment= (Fragment) getBean("TransactionFragment");
                addFragment(fragment);

            }
        });
        nowtocz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment= (Fragment) getBean("RechargeFragment");
                addFragment(fragment);

            }
        });
        new Thread(){
            @Override
            public void run() {
                try {
                    Sec sec= (Sec)getBean("Sec");
                    // The same action and token go into the map, which is hashed for the sign, and
                    // into the JSON body, so both sets must stay the same for the sign to match.
                    Map<String,Object> map=sec.getRegulMap();
                    map.put("action","GetAccountMoney");
                    map.put("token",token);
                    String str=sec.getMD5FromMap(map);
                    JSONObject json=new JSONObject();
                    json.put("action","GetAccountMoney");
                    json.put("token",token);
                    json.put("sign",str);
                    // This is a blocking network call, so it stays on the worker thread.
                    String reply= GetJson.getresultjson(UrlHandler.InfoClientHandler,json.toString());
                    EntityAccountBalance json1=gson.fromJson(reply,EntityAccountBalance.class);
                    // The parsed balance is posted even when it is null, so MyHandler1 can still
                    // stop the progress dialog.
                    Message mm=new Message();
                    mm.obj=json1;
                    mm.what=1;
                     handle1.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Refreshes the token from preferences on the calling thread, then requests one page of
     * records on a new thread and posts the parsed reply to MyHandler.
     */
    private void intdojson(final int number){
        SharedPreferences preferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
    new Thread(){
        @Override
        public void run() {
            try {
                // The progress dialog opened here is closed by whichever branch of MyHandler
                // handles the reply.
                startProcessDialog();
                Sec sec= (Sec)getBean("Sec");
                Map<String,Object> map=sec.getRegulMap();
                map.put("action","AccountDetail");
                // Page size is fixed at 10 and both paging values are sent as strings, for example
                // number 1 becomes "1".
                map.put("PageSize","10");
                map.put("PageIndex",number+"");
                map.put("token",token);
                String str=sec.getMD5FromMap(map);
                JSONObject json=new JSONObject();
                json.put("action","AccountDetail");
                json.put("PageSize","10");
                json.put("PageIndex",number+"");
                json.put("token",token);
                json.put("sign",str);
                String reply= GetJson.getresultjson(UrlHandler.Usermessage,json.toString());
                UsermseClass json1=gson.fromJson(reply,UsermseClass.class);
                Message m=new Message();
                m.obj=json1;
                m.what=1;
                // A null parse result is still posted, and MyHandler treats it as a failure that
                // only clears the indicators.
                handle.sendMessage(m);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }.start();
}
    /**
     * Handles replies for page 1 from refresh, first load and login, replacing whatever the list
     * showed before.
     */
    static class MyHandler extends Handler{
        WeakReference<UserMessageFragment> mActivityReference;

        MyHandler(UserMessageFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final UserMessageFragment activity = mActivityReference.get();
            if (activity != null) {
                UsermseClass json=(UsermseClass) msg.obj;
                if (json==null){
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // "0" means success. "1" means the account was logged in elsewhere: stored
                // credentials are cleared and login is shown. Any other code only stops the dialog
                // and the load indicators.
                if(json.getErrorCode().equals("0")){
                    activity.list =json.getRows();
                    // A new adapter over the fresh list means earlier appended pages are dropped.
                    // Later load-mores append to this list and redraw through this adapter.
                    activity.uadpt =(new UserMessageFragment()). new Useradapter(activity.list,activity.getActivity());
                   activity. userlist.setAdapter(activity.uadpt);
                    // An empty page returns early, so the refresh time is not updated.
                    if (activity.list.size()==0){
                        Toast.makeText(activity.getActivity(), "还没任何记录", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                }else {
                    if (json.getErrorCode().equals("1")){
                        Toast.makeText(activity.getActivity(),R.string.toast_account_login_other_place,Toast.LENGTH_LONG).show();
                        FuncPartLogin partLogin=(FuncPartLogin)activity.getBean("FuncPartLogin");
                        partLogin.setPhoneToken("","");
                        LoginFragment.showLogin(activity);
                    }else {
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                }
                activity.stopProcessDialog();
                // The refresh time is set only on a non-empty success or on the
                // logged-in-elsewhere path.
                activity.userlist.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();
            }}}
    /**
     * Handles the balance reply. The what value is not checked, and the progress dialog is stopped
     * on every path while the fragment is still alive.
     */
    static class MyHandler1 extends Handler{
        WeakReference<UserMessageFragment> mActivityReference;
            MyHandler1(UserMessageFragment activity) {
                mActivityReference = new WeakReference<>(activity);
            }
            @Override
            public void handleMessage(Message msg) {
                final UserMessageFragment activity = mActivityReference.get();
                if (activity != null) {
                    EntityAccountBalance json= (EntityAccountBalance) msg.obj;
                    // A null reply stops only the dialog. A non-"0" code also shows the server's
                    // errorMsg.
                    if (json==null||!json.errorCode.equals("0")){
                        if (json!=null) {
                            Toast.makeText(activity.getActivity(),json.errorMsg,Toast.LENGTH_LONG).show();
                        }
                        activity.stopProcessDialog();
                    }else {
                        // The balance string is shown exactly as the server sent it.
                        activity.money11.setText(json.balance);
                        activity.stopProcessDialog();
                    }
                }
            }
        }
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more request page 2 again.
        dex=1;
        intdojson(dex);

    }

    /**
     * Reloads page 1 and the balance after a login event, and resets paging.
     */
    public void onEventMainThread(EntityLogin event){
        dex=1;
        intdojson(dex);
        indoshengyu();
    }
    @Override
    public void onLoadMore() {
        // The token is reread so that a login since the last request is used.
        SharedPreferences preferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        // dex is advanced on the UI thread and stays advanced even when the page
        // comes back empty.
        final int page=++dex;
        // This builds the same signed AccountDetail request as intdojson, but does not open the
        // progress dialog and posts to LoadMoreHandler instead.
        new Thread(){
            @Override
            public void run() {
                try {
                    Sec sec= (Sec)getBean("Sec");
                    Map<String,Object> map=sec.getRegulMap();
                    map.put("action","AccountDetail");
                    map.put("PageSize","10");
                    map.put("PageIndex",page+"");
                    map.put("token",token);
                    String str=sec.getMD5FromMap(map);
                    JSONObject json=new JSONObject();
                    json.put("action","AccountDetail");
                    json.put("PageSize","10");
                    json.put("PageIndex",page+"");
                    json.put("token",token);
                    json.put("sign",str);
                    String reply= GetJson.getresultjson(UrlHandler.Usermessage,json.toString());
                    UsermseClass json1=gson.fromJson(reply,UsermseClass.class);
                    // A "0" result sends what 1 or 2. A null result or any other code sends
                    // what 3, which only stops the load-more indicator.
                    if (json1!=null&&json1.getErrorCode().equals("0")){
                    if (json1.getRows().size()!=0){
                        // LoadMoreHandler appends these rows to the list the adapter already
                        // holds and then redraws it.
                        Message m=new Message();
                        m.obj=json1;
                        m.what=1;
                        handler.sendMessage(m);
                    }else {
                        Message m=new Message();
                        m.obj=json1;
                        m.what=2;
                        handler.sendMessage(m);
                    }
                }else {
                        Message m=new Message();
                        m.what=3;
                        handler.sendMessage(m);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * Stops both the refresh and load-more indicators whichever one started, so every handler path
     * can end with this one call.
     */
    private void onStopLoad() {
        userlist.stopRefresh();
        userlist.stopLoadMore();
    }
    /**
     * Only onLoadMore posts to this handler, using the what codes 1, 2 and 3.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<UserMessageFragment> mActivityReference;
        LoadMoreHandler(UserMessageFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final UserMessageFragment activity = mActivityReference.get();
            if (activity != null) {
                // what 1 means rows came back to append. what 2 means the requested page was empty, so
                // everything is already loaded. what 3 means the request failed.
                if (msg.what==1){
                    // Rows are added to the list the adapter shares, so notifyDataSetChanged is
                    // enough to show them.
                    activity.list.addAll(((UsermseClass) msg.obj).getRows());
                    activity.uadpt.notifyDataSetChanged();
                    activity.onStopLoad();
                }else if (msg.what==2){
                    Toast.makeText(activity.getActivity(),"已全部加载完",Toast.LENGTH_LONG).show();
                    activity.onStopLoad();
                }else if (msg.what==3){
                    activity.onStopLoad();
                }
            }
        }
    }
    /**
     * Binds each record to a row view. It reads list1, which is the same list object it was given,
     * so changes made to that list show up after a data-set change notification.
     */
    class Useradapter extends BaseAdapter{
        List<UsermseClass.Userlist> list1;
        Context context ;
        public Useradapter(List<UsermseClass.Userlist> list, Context activity) {
            this.list1=list;
            this.context=activity;
        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return list1.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Recycled rows bring their holder back through the view tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder1 holder=new ViewHolder1();
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.usermessageitem,null);
                holder.fangshi= (TextView) view.findViewById(R.id.fangshi);
                holder.mouchmoney= (TextView) view.findViewById(R.id.mouchmoney);
                holder.whatdata= (TextView) view.findViewById(R.id.whatdata);
                holder.dofangshi= (TextView) view.findViewById(R.id.dofangshi);
                view.setTag(holder);
            }else {
                holder= (ViewHolder1) view.getTag();
            }
            // OpratDate is treated as a count of seconds, for example "60" is shown as one minute
            // after the epoch in the device time zone.
            String aa=TimeStamp2Date(list1.get(i).getOpratDate(),"yyyy-MM-dd HH:mm");
            holder.fangshi.setText(list1.get(i).getOpratContent());
            // The amount is shown as the server's string with the yuan suffix added, without any
            // numeric formatting.
            holder.mouchmoney.setText(list1.get(i).getOpratMoney()+"元");
            holder.whatdata.setText(aa);
            holder.dofangshi.setText(list1.get(i).getPayModeName());
                return view;
        }
        class ViewHolder1{
            TextView fangshi;
            TextView mouchmoney;
            TextView whatdata;
            TextView dofangshi;
        }
        //TimeStamp2Date(String timestampString, String formats) formats格式自己设置到时间的格式，这个可以随意定制
        public String TimeStamp2Date(String timestampString, String formats){
            // Seconds are converted to the milliseconds that Date expects, for example "60"
            // becomes 60000. A null or non-numeric string makes Long.parseLong throw a
            // NumberFormatException.
            Long timestamp = Long.parseLong(timestampString)*1000;
            // SimpleDateFormat uses the device's default time zone and locale, so the same
            // timestamp can show different clock times on different devices.
            @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat(formats).format(new Date(timestamp));
            return date;
        }
    }
    }

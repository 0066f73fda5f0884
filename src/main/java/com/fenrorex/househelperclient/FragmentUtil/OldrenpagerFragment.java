/*
 * Shows the account's past red packets in a pull-to-refresh list. onCreateView reads the token
 * from shared preferences once, opens a progress dialog and calls dojson, which either reports no
 * network or starts a thread that waits one second, signs a GetHisHBList request, posts it and
 * parses the reply with Gson. The parsed RedpagesClass goes as a Message to MyHandler on the main
 * thread, which stores the rows, sets an Oldradapter on success or handles the error code, and
 * then stops the dialog and refresh animation. A pull-down refresh reruns dojson with the same
 * token.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.Model.RedpagesClass;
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
 * 以前得红包
 */
public class OldrenpagerFragment extends BackTitleFragment implements XListView.IXListViewListener{
    List<RedpagesClass.Rowss> list1;
    XListView oldredpagelistview;
    Oldradapter oldadapter;
    /**
     * Not read anywhere in the class shown.
     */
    private DialogFragment mDialogFragment=null;
    Gson gson = new Gson();
    MyHandler mHandler = new MyHandler(this);
    /**
     * Read once in onCreateView; every refresh reuses this value, so a token saved later is seen
     * only when the view is created again.
     */
    private String token;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.oldredpagerfragment,null);
        oldredpagelistview = (XListView)v.findViewById(R.id.oldredpagelistview);
        // A missing "token" entry gives an empty string, which is still sent and signed.
        token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE).getString("token","");
        oldredpagelistview.setXListViewListener(this);
        oldredpagelistview.setPullLoadEnable(false);
        startProcessDialog();
        dojson();
        return v;
    }

    private void dojson(){
        // Without a network no thread is started; the toast is shown and the dialog and refresh
        // state are closed at once.
        if(NetworkDetector.isNetworkAvailable(getActivity())){


            new Thread(){
                @Override
                public void run() {


                    try {
                        Thread.sleep(1000);
                        Sec sec = (Sec)getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        // 历史红包列表action
                        map.put("action", "GetHisHBList");
                        map.put("token", token);

                        // Signed over the regular map plus action and token, so both values must
                        // match those placed in the JSON body.
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        // header部分
                        jsonObj.put("action", "GetHisHBList");
                        jsonObj.put("token", token);
                        jsonObj.put("sign", signStr);
                        String reply = GetJson.getresultjson(UrlHandler.InfoClientHandler, jsonObj.toString());
                        // Only JSONException and InterruptedException are caught in this thread,
                        // and reply is trimmed so it must not be null.
                        RedpagesClass json = gson.fromJson(reply.trim(), RedpagesClass.class);
                        Message mm = new Message();
                        mm.obj = json;
                        // The handler does not read what; it treats every message as a history
                        // reply.
                        mm.what=1;
                        mHandler.sendMessage(mm);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }else{
            Toast.makeText(getActivity(),"检查网络是否连接",Toast.LENGTH_LONG).show();
            stopProcessDialog();
            onStopLoad();
        }
    }
    private void onStopLoad() {
        oldredpagelistview.stopRefresh();
        oldredpagelistview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        dojson();
    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Turns each red packet row into an oldredpageitem view showing amount and validity period.
     */
    class Oldradapter extends BaseAdapter {
        List<RedpagesClass.Rowss> list;
        Context context;
        public Oldradapter(List<RedpagesClass.Rowss> list, Context context){
            this.list = list;
            this.context = context;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {

            return list.get(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new view on every call, ignoring any recycled one, so the holder is not
            // stored in a tag.
            view = LayoutInflater.from(context).inflate(R.layout.oldredpageitem,null);
            ViewHolder holder = new ViewHolder();
            holder.redpagemoney1 = (TextView) view.findViewById(R.id.oldmoney);
            holder.redtimefrom1 = (TextView) view.findViewById(R.id.oldfromtime);
            holder.redtimeto1 = (TextView) view.findViewById(R.id.oldtotime);
            holder.userimage = (ImageView)view.findViewById(R.id.userimage);
            // Only rows whose state name is "已过期" get the donottouser image; the other rows keep
            // the layout's image because each row is freshly inflated.
            if(list.get(i).getStateName().equals("已过期")){
                holder.userimage.setImageResource(R.drawable.donottouser);

            }

            String money = list.get(i).getHBMoney();
            // Cuts the amount at the first '.', so "20.50" shows as "20"; an amount with no '.' is
            // shown whole.
            int mdd = money.indexOf(".");
            if(mdd>=0) money=money.substring(0,mdd);
            holder.redpagemoney1.setText(money);
            // The start time is followed by "至" and the end time goes in its own view.
            holder.redtimefrom1.setText(list.get(i).getUseStartTime() + "至");
            holder.redtimeto1.setText(list.get(i).getUseEndTime());




            return view;
        }
        /**
         * Treats the string as seconds: "1" becomes 1000 ms, then formats it with the given
         * pattern in the default locale and time zone.
         */
        public String TimeStamp2Date(String timestampString, String formats){
            Long timestamp = Long.parseLong(timestampString)*1000;
            String date = new SimpleDateFormat(formats).format(new java.util.Date(timestamp));
            return date;
        }
    }
    static class ViewHolder{
        TextView redpagemoney1;
        TextView redtimefrom1;
        TextView redtimeto1;
        ImageView userimage;
    }

    /**
     * Holds the fragment weakly; a reply is dropped if the fragment has been collected, and a null
     * reply only closes the dialog and refresh state.
     */
    static class MyHandler extends Handler {
        WeakReference<OldrenpagerFragment> mActivityReference;
        MyHandler(OldrenpagerFragment activity) {
            mActivityReference= new WeakReference<OldrenpagerFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OldrenpagerFragment activity = mActivityReference.get();
            if (activity != null) {
                        RedpagesClass red = (RedpagesClass)msg.obj;
                        if (red == null) {
                            activity.stopProcessDialog();
                            activity.onStopLoad();
                            return;
                        }
                        // Rows are stored before the error code is checked, so an error reply also
                        // replaces list1.
                        activity.list1 = red.getRows();
                        if(red.getErrorCode().equals("0")){
                            if(activity.list1.size()==0){
                                Toast.makeText(activity.getActivity(),"当前你还没有任何红包",Toast.LENGTH_LONG).show();
                                activity.stopProcessDialog();
                                activity.onStopLoad();
                                return;
                            }
                            // The adapter is created on a new fragment instance, but getView reads
                            // only the list and context passed here, so it shows this fragment's
                            // rows.
                            activity.oldadapter = (new OldrenpagerFragment()).new Oldradapter(activity.list1,activity.getActivity());
                            activity.oldredpagelistview.setAdapter(activity.oldadapter);
                        }else if(red.getErrorCode().equals("1")){
                            Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                            //清空Token
                            FuncPartLogin fl = (FuncPartLogin)activity.getBean("FuncPartLogin");
                            fl.setPhoneToken("","");
                            LoginFragment.showLogin(activity);

                        }else{
                            Toast.makeText(activity.getActivity(),red.getErrorMsg(),Toast.LENGTH_LONG).show();
                            activity.stopProcessDialog();
                            activity.onStopLoad();
                            return;
                        }
                activity.stopProcessDialog();
                // Reached only on success with rows or on code "1"; HH gives a 24-hour hour.
                activity.oldredpagelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();

            }
        }
    }
}

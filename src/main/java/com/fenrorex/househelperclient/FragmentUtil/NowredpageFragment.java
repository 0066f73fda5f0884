/*
 * Lists the red packets the logged-in user can currently use, in a pull-to-refresh XListView.
 * dojson checks connectivity, then on a background thread waits a second, sends a signed
 * GetEnableHBList request and posts the parsed RedpagesClass to MyHandler. The handler fills
 * Redadapter on success, shows a toast for an empty list or a server error, and sends the user to
 * login when the error code is "1". Each branch of the handler ends by closing the progress dialog
 * and calling onStopLoad. Pull-to-refresh and EntityLogin events both call dojson again.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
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

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NowredpageFragment extends BackTitleFragment implements XListView.IXListViewListener {
    /**
     * 弹窗
     */
    private DialogFragment mDialogFragment = null;
    XListView redpagelistview;
    Gson gson = new Gson();
    Redadapter redadapt;
    List<RedpagesClass.Rowss> list;
    MyHandler mHandler = new MyHandler(this);
//登陆后的token
    private  String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nowredpage_fragment,null);
        redpagelistview = (XListView)v.findViewById(R.id.redpagelistview);
        // The fragment itself receives onRefresh and onLoadMore from the list.
        redpagelistview.setXListViewListener(this);
        //remove the footer view
        redpagelistview.setPullLoadEnable(false);
        // The dialog is opened here and not in dojson, so a pull-to-refresh or login reload runs
        // without it while the handler still closes it.
        startProcessDialog();
        dojson();

        return v;
    }
    private void dojson() {
        token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE).getString("token", "");
        // Without a connection no thread is started, and the toast plus onStopLoad end any refresh
        // spinner at once.
        if(NetworkDetector.isNetworkAvailable(getActivity())) {
            new Thread() {
                @Override
                public void run() {
                    JSONObject jsonObj = null;
                    try {
                        String result;
                        // Waits one second before the request; if the thread is interrupted, the
                        // request is skipped and no message is posted.
                        Thread.sleep(1000);
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action","GetEnableHBList");
                        map.put("token",token);
                        // Signed over the same action and token that the JSON body carries, so the
                        // two must change together.
                        String signStr = sec.getMD5FromMap(map);
                        jsonObj = new JSONObject();
                        jsonObj.put("action","GetEnableHBList");
                        jsonObj.put("token",token);
                        jsonObj.put("sign",signStr);
                        result = GetJson.getresultjson(UrlHandler.InfoClientHandler, jsonObj.toString());
                        // Whitespace around the response is trimmed before Gson parses it.
                        RedpagesClass json = gson.fromJson(result.trim(), RedpagesClass.class);
                        Message message = new Message();
                        message.obj = json;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
            }.start();
        }else{
            Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
            stopProcessDialog();
            onStopLoad();
        }
        }
    /**
     * Same weak-reference pattern as in the detail screen: a message for a collected fragment is
     * ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<NowredpageFragment> mActivityReference;

        MyHandler(NowredpageFragment activity) {
            mActivityReference = new WeakReference<NowredpageFragment>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final NowredpageFragment activity = mActivityReference.get();
            if (activity != null) {
                RedpagesClass red = (RedpagesClass) msg.obj;
                if (red == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Rows are stored before the error code is checked, so list also takes the rows of
                // an error response.
                activity.list = red.getRows();
                if (red.getErrorCode().equals("0")) {
                    // An empty success keeps the previous adapter and shows a toast instead of an
                    // empty list.
                    if (activity.list.size() ==0){
                        Toast.makeText(activity.getActivity(),"当前你还没有任何红包",Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                    activity.redadapt = new NowredpageFragment().new Redadapter(activity.list, activity.getActivity());
                    activity.redpagelistview.setAdapter(activity.redadapt);
                } else if(red.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post("notlogin");
                    FuncPartLogin funcPartLogin =(FuncPartLogin)activity.getBean("FuncPartLogin");
                    funcPartLogin.setPhoneToken("","");
                    LoginFragment.showLogin(activity);
                }else {
                    Toast.makeText(activity.getActivity(),red.getErrorMsg(),Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                activity.stopProcessDialog();
                // Passed to XListView as the last refresh time; reached only on success or the
                // code "1" branch.
                activity.redpagelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();

            }
        }
    }

    /**
     * Caches a row's three TextViews on the row view's tag so recycled rows skip findViewById.
     */
    static  class ViewHolder{
        TextView redpagemoney;
        TextView redtimefrom;
        TextView redtimeto;
    }
    class  Redadapter extends BaseAdapter{
        List<RedpagesClass.Rowss> list1;
        Context context;
        public Redadapter(List<RedpagesClass.Rowss> list1, Context context) {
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
            ViewHolder holder = null;
            if(convertView ==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.redpageitem, null);
                holder = new ViewHolder();
                holder.redpagemoney = (TextView) convertView.findViewById(R.id.redpagemoney);
                holder.redtimefrom = (TextView)convertView.findViewById(R.id.redtimefrom);
                holder.redtimeto = (TextView)convertView.findViewById(R.id.redtimeto);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Start and end times are seconds since the epoch: "0" formats as "1970-01-01" under
            // UTC.
            String datefrom = TimeStamp2Date(list1.get(position).getUseStartTime(), "yyyy-MM-dd");
            String dateto = TimeStamp2Date(list1.get(position).getUseEndTime(), "yyyy-MM-dd");
            String money = list1.get(position).getHBMoney();
            // Everything from the first dot on is dropped, not rounded: "12.50" shows "12" and
            // "9.99" shows "9".
            int dotIndex = money.indexOf(".");
            // whole amounts come without a decimal part
            if (dotIndex >= 0) {
                money = money.substring(0,dotIndex);
            }
            holder.redpagemoney.setText(money);
            holder.redtimefrom.setText(datefrom+"至");
            holder.redtimeto.setText(dateto);

            return convertView;
        }
        /**
         * Seconds are multiplied by 1000 to milliseconds and formatted in the default time zone; a
         * non-numeric string throws NumberFormatException.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new java.text.SimpleDateFormat(formats).format(new java.util.Date(timestamp));
            return date;
        }
    }

    @Override
    public void onRefresh() {
        dojson();

    }

    /**
     * Pull-to-load is turned off in onCreateView, and every usable packet comes in one response,
     * so there is nothing to page.
     */
    @Override
    public void onLoadMore() {

    }
    /**
     * Reloads after an EntityLogin event; dojson re-reads the token, so the request uses the new
     * session, and no progress dialog is opened for it.
     */
    public void onEventMainThread(EntityLogin event) {
        dojson();
    }
    /**
     * 停止加载
     */
    private void onStopLoad() {
        // Ends both the refresh and the load-more state, whichever of them started the request.
        redpagelistview.stopRefresh();
        redpagelistview.stopLoadMore();
    }

}

/*
 * Shows order message rows (title, formatted time, content) from the GetCustomerOrderTipList
 * action in a pull-to-refresh list, ten per page, and lets a long-pressed row be deleted. Each
 * request runs on a new thread. It puts the parameters into a map from Sec, signs that map, sends
 * the same fields plus the sign as JSON to UrlHandler.Worker, and posts the Gson-parsed reply to a
 * Handler. mHandler33 replaces the rows and adapter for page 1, LoadMoreHandler appends later
 * pages to that same list object, and MyHandler reloads page 1 after a delete succeeds. The state
 * they share is the token read at view creation, the page counter dex, the row list and its
 * adapter, and the long-pressed index in.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.Model.PersonOrderGo;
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

public class OrderGoFragment extends BackTitleFragment implements XListView.IXListViewListener {
    /**
     * Adapter position of the row whose delete overlay is shown; -1 means none, and getView
     * compares every row position against it.
     */
    int in;
    /**
     * Read once in onCreateView and empty when nothing is stored; every request sends it both in
     * the signed map and in the JSON body.
     */
    private String token;
    private XListView ordergolistview;
    private DialogFragment mDialogFragment = null;
    Gson gson = new Gson();
    /**
     * A page-1 reply replaces this reference, while LoadMoreHandler appends to the object in
     * place, so the adapter built over it sees the new rows.
     */
    List<PersonOrderGo.Persongo> list;
    int first;
    /**
     * Built only when a page-1 reply has error code 0; the long-click listener and LoadMoreHandler
     * both call notifyDataSetChanged on it.
     */
    Ordergoadapter adaptes1;
    int togo;
    int flot = 0;
    /**
     * One-based page index sent as pageindex; onRefresh resets it to 1 and onLoadMore increments
     * it before each request.
     */
    int dex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_go, null);

        ordergolistview = (XListView) v.findViewById(R.id.order_go_listview);
        in = -1;
        // The token is stored before intview runs, because intview may start the first request,
        // whose thread reads this field.
        SharedPreferences sp = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        dex = 1;
        intview();
        // Registering this fragment routes pull-down to onRefresh and pull-up to onLoadMore; the
        // footer is enabled so pull-up can request the next page.
        ordergolistview.setXListViewListener(this);
        ordergolistview.setPullLoadEnable(true);
        return v;
    }

    private void intview() {
        ordergolistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // list positions are shifted by one because of the list header
                in = i - 1;
                // Redrawing makes getView show the delete overlay on the row at position in and
                // hide it on every other row.
                adaptes1.notifyDataSetChanged();

                return true;
            }
        });
        ordergolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The detail fragment receives the tapped row's order code under the key code; i -
                // 1 applies the same header offset as the long-click.
                Fragment holderFragment = (Fragment) getBean("OrderdetailFragment");
                Bundle bundle = new Bundle();
                bundle.putString("code", list.get(i - 1).getOrderCode());
                holderFragment.setArguments(bundle);
                addFragment(holderFragment);
            }
        });
        // Without a connection only a toast appears and no request starts, so the list stays empty
        // until a pull-down calls onRefresh.
        if (NetworkDetector.isNetworkAvailable(getActivity())) {

            startProcessDialog();
             dojson(dex);
        } else {
            Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches one page on a new thread and posts the parsed reply to mHandler33, which runs on the
     * thread that constructed the fragment. Example: dojson(1) sends pageindex "1" and pagesize
     * "10".
     */
    public void dojson(final int index) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Each request waits one second before it is built.
                    Thread.sleep(1000);
                    Sec sec = (Sec) getBean("Sec");
                    // The five fields go into this map first so the MD5 sign covers them; the JSON
                    // body then repeats the same five fields with the sign added.
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetCustomerOrderTipList");
                    map.put("token", token);
                    map.put("pageindex", "" + index);
                    map.put("pagesize", "10");
                    map.put("usertype","2");
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetCustomerOrderTipList");
                    jsonObj.put("token", token);
                    jsonObj.put("sign", signStr);
                    jsonObj.put("pageindex", "" + index);
                    jsonObj.put("pagesize", "10");
                    jsonObj.put("usertype","2");

                // The call blocks this thread until the reply arrives; Gson returns null for an
                // empty reply, which mHandler33 treats as a failed load.
                String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                PersonOrderGo json = gson.fromJson(reply, PersonOrderGo.class);
                Message mm = new Message();
                mm.obj = json;
                mHandler33.sendMessage(mm);
                } catch (JSONException e) {
                    // On JSONException nothing is posted, so no handler runs for this request.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Handles page-1 replies. A null reply ends the dialog and the refresh, code 0 swaps in a new
     * adapter over the rows, code 1 clears the saved phone token and shows login, and any other
     * code shows the server's message.
     */
    Handler mHandler33 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            final PersonOrderGo json = (PersonOrderGo) msg.obj;
            if (json == null) {
                stopProcessDialog();
                onStopLoad();
                return;
            }
            // list is reassigned before the error code is checked, so a non-zero reply also
            // replaces it with that reply's rows.
            list = json.getRows();
            if (json.getErrorCode() != null && json.getErrorCode().equals("0")) {
                // A new adapter resets the list view, dropping any pages appended by load-more,
                // and it shares this list object with LoadMoreHandler.
                adaptes1 = new Ordergoadapter(list, getActivity());
                ordergolistview.setAdapter(adaptes1);
                if (list.size() == 0) {
                    Toast.makeText(getActivity(), "暂时还没有订单", Toast.LENGTH_LONG).show();
                    stopProcessDialog();
                    onStopLoad();
                    return;
                } else {
                    stopProcessDialog();

                }
            } else if (json.getErrorCode() != null && json.getErrorCode().equals("1")) {
                // This branch does not return, so it falls through to stop the dialog, stamp the
                // refresh time and end the load.
                Toast.makeText(getActivity(), "账号已在别处登陆，请重新登陆", Toast.LENGTH_LONG).show();
                final FuncPartLogin loginFragment = (FuncPartLogin) getBean("FuncPartLogin");
                loginFragment.setPhoneToken("", "");
                LoginFragment.showLogin(OrderGoFragment.this);
            } else {
                Toast.makeText(getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                stopProcessDialog();
                onStopLoad();
                return;
            }
            stopProcessDialog();
            // Only code 0 with rows and code 1 reach this stamp; the other paths return before it.
            ordergolistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
            onStopLoad();
        }
    };

    /**
     * Renders each row's title, creation time and message content. As an inner class it reads the
     * fragment's in, token, gson and handle, and it shows the delete overlay on the row at
     * position in.
     */
    class Ordergoadapter extends BaseAdapter {
        List<PersonOrderGo.Persongo> list;
        Context context;
        /**
         * ID of the row whose overlay was drawn most recently; dele sends it as StrDelIds.
         */
        String id;

        public Ordergoadapter(List<PersonOrderGo.Persongo> list, Context context) {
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
            // The row position serves as its id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.order_go_item, null);
                holder = new ViewHolder();
                holder.telltitl = (TextView) view.findViewById(R.id.telltitl);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.zhuall = (TextView) view.findViewById(R.id.zhuall);
                holder.gonedeldete = (RelativeLayout) view.findViewById(R.id.gone_delete);
                holder.itemlinear = (LinearLayout) view.findViewById(R.id.itemlinear);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String aa = TimeStamp2Date(list.get(i).getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.telltitl.setText(list.get(i).getTitle());
            holder.time.setText(aa);
            holder.zhuall.setText(list.get(i).getMessageContent());
            // Only the row matching in gets the overlay; the else branch hides it again on
            // recycled views that showed it earlier.
            if (in == i) {
                id = list.get(i).getID();
                holder.gonedeldete.setVisibility(View.VISIBLE);
                // An alpha of 100 out of 255 makes the overlay background partly transparent.
                holder.gonedeldete.getBackground().setAlpha(100);
                holder.gonedeldete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dele();
                    }
                });
            } else {
                holder.gonedeldete.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Sends a delete for the stored id on a new thread and posts the Deletebean reply to
         * handle, whose MyHandler reloads page 1 on success.
         */
        public void dele() {
            new Thread() {
                @Override
                public void run() {
                    try {
                        startProcessDialog();
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        // The signed map and the JSON body carry the same action, token and
                        // StrDelIds, and only the body adds the sign.
                        map.put("action", "DeleteInfo_Msg");
                        map.put("token", token);
                        map.put("StrDelIds", id);
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "DeleteInfo_Msg");
                        jsonObj.put("token", token);
                        jsonObj.put("sign", signStr);
                        jsonObj.put("StrDelIds", id);

                        String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                        Deletebean json = gson.fromJson(reply, Deletebean.class);
                        Message mm = new Message();
                        mm.obj = json;
                        handle.sendMessage(mm);
                    } catch (JSONException e) {
                        // On JSONException no message is sent, so MyHandler does not run.
                        e.printStackTrace();
                    }
                }
            }.start();


        }

        /**
         * Turns a timestamp string in seconds into text. Example: "1700000000" becomes
         * 1700000000000 ms and is then formatted in the default time zone. Long.parseLong throws
         * NumberFormatException for a null or non-numeric value.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new SimpleDateFormat(formats).format(new Date(timestamp));
            return date;
        }

        /**
         * Holds a row's views so getView can reuse them through the view tag.
         */
        class ViewHolder {
            TextView telltitl, time, zhuall;
            LinearLayout itemlinear;
            RelativeLayout gonedeldete;
        }
    }

    /**
     * Receives the delete replies posted by Ordergoadapter.dele.
     */
    MyHandler handle = new MyHandler(OrderGoFragment.this);

    /**
     * Static with a WeakReference, so a pending message does not keep the fragment alive; if the
     * fragment has been collected, get() returns null and the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<OrderGoFragment> mActivityReference;

        MyHandler(OrderGoFragment activity) {
            mActivityReference = new WeakReference<OrderGoFragment>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            final OrderGoFragment activity = mActivityReference.get();


            if (activity != null) {
                Deletebean json = (Deletebean) msg.obj;
                // A null reply takes the failure branch; a reply counts as deleted only with error
                // code 0.
                if (json != null && json.getErrorCode().equals("0")) {
                    activity.stopProcessDialog();
                    Toast.makeText(activity.getActivity(), "删除成功", Toast.LENGTH_LONG).show();
                    // The reload rebuilds page 1, and setting in to 100 keeps the overlay off its
                    // rows, because a page requested with pagesize 10 has positions 0 to 9.
                    activity.in = 100;
                    activity.onRefresh();
                } else {
                    activity.stopProcessDialog();
                    Toast.makeText(activity.getActivity(), "删除失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Ends both the pull-down refresh and the load-more footer; the reply paths call it so that
     * neither indicator keeps spinning.
     */
    private void onStopLoad() {
        ordergolistview.stopRefresh();
        ordergolistview.stopLoadMore();
    }

    /**
     * Pull-down restarts at page 1, and mHandler33 then replaces the list and the adapter.
     */
    @Override
    public void onRefresh() {
        dex = 1;
        dojson(dex);


    }

    /**
     * Requests the next page on a new thread with the same signed fields as dojson, without its
     * one-second wait, and posts the result to handler as what 1, 2 or 3.
     */
    @Override
    public void onLoadMore() {
        new Thread() {
            @Override
            public void run() {
                try {

                    // dex advances before the request, so it keeps the new value whether the page
                    // returns rows, no rows or an error.
                    dex += 1;
                    Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetCustomerOrderTipList");
                    map.put("token", token);
                    map.put("pageindex", "" + dex);
                    map.put("pagesize", "10");
                    map.put("usertype","2");
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetCustomerOrderTipList");
                    jsonObj.put("token", token);
                    jsonObj.put("sign", signStr);
                    jsonObj.put("pageindex", "" + dex);
                    jsonObj.put("pagesize", "10");
                    jsonObj.put("usertype", "2");
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    PersonOrderGo json = gson.fromJson(reply, PersonOrderGo.class);
                    if (json != null && "0".equals(json.getErrorCode())) {
                        if (json.getRows().size() != 0) {
                            // list is the same object the adapter was built with in mHandler33, so
                            // the handler appends these rows to it on the main thread and then
                            // calls notifyDataSetChanged to redraw.
                            Message mm = new Message();
                            mm.obj = json;
                            // what 1 carries rows to append before the list redraws. what 2
                            // means the page came back empty, so everything is loaded.
                            mm.what = 1;
                            handler.sendMessage(mm);
                        } else {
                            Message mm = new Message();
                            mm.obj = json;
                            mm.what = 2;
                            handler.sendMessage(mm);
                        }
                    } else {
                        // A null reply or a non-zero code becomes what 3, which only ends the
                        // loading indicators and shows no toast.
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Receives the onLoadMore results and, like the other handlers, is bound to the thread that
     * constructed the fragment.
     */
    LoadMoreHandler handler = new LoadMoreHandler(OrderGoFragment.this);

    /**
     * Static with a WeakReference like MyHandler, so messages that arrive after the fragment is
     * collected are dropped.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<OrderGoFragment> mActivityReference;

        LoadMoreHandler(OrderGoFragment activity) {
            mActivityReference = new WeakReference<OrderGoFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderGoFragment activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // Appends in place to the list the adapter was built with, so the new rows
                    // appear below the existing ones. Example: 10 loaded rows plus a page of 10
                    // gives 20.
                    activity.list.addAll(((PersonOrderGo) msg.obj).getRows());
                    activity.adaptes1.notifyDataSetChanged();
                    activity.onStopLoad();
                } else if (msg.what == 2) {

                    Toast.makeText(activity.getActivity(), "已全部加载完", Toast.LENGTH_LONG).show();
                    activity.onStopLoad();
                } else if (msg.what == 3) {
                    activity.onStopLoad();
                }
            }
        }
    }


    MyHandler1 handle1 = new MyHandler1(OrderGoFragment.this);

    /**
     * Applies a page reply like mHandler33 but through a weak reference. It expects msg.obj to be
     * a non-null PersonOrderGo with a non-null error code, and on an empty or error reply it
     * returns without ending the refresh or the load-more.
     */
    static class MyHandler1 extends Handler {
        WeakReference<OrderGoFragment> mActivityReference;

        MyHandler1(OrderGoFragment activity) {
            mActivityReference = new WeakReference<OrderGoFragment>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            final OrderGoFragment activity = mActivityReference.get();

            if (activity != null) {
                PersonOrderGo json = (PersonOrderGo) msg.obj;
                activity.list = json.getRows();
                if (json.getErrorCode().equals("0")) {
                    if (activity.list.size() == 0) {
                        Toast.makeText(activity.getActivity(), "暂时还没有订单", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        return;
                    } else {
                        activity.adaptes1 = (new OrderGoFragment()).new Ordergoadapter(activity.list, activity.getActivity());
                        activity.ordergolistview.setAdapter(activity.adaptes1);
                        activity.stopProcessDialog();
                    }
                } else if (json.getErrorCode().equals("1")) {
                    Toast.makeText(activity.getActivity(), "账号已在别处登陆，请重新登陆", Toast.LENGTH_LONG).show();
                    final FuncPartLogin loginFragment = (FuncPartLogin) activity.getBean("FuncPartLogin");
                    loginFragment.setPhoneToken("", "");
                    LoginFragment.showLogin(activity);
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    return;
                }
                activity.stopProcessDialog();
                activity.ordergolistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();
            }

        }
    }
}

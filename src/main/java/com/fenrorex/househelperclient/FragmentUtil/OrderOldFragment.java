/*
 * Shows the customer's past orders in a paged list with pull-to-refresh, lets the user tick and
 * delete orders, and opens the detail or rating screen for a row. Each request is built and signed
 * with the Sec bean on a background thread, sent through GetJson, parsed with Gson, and posted to
 * one of three handlers that update the views. list1 holds the loaded rows and is the same list
 * object the current Oldadapter draws from, and the adapter's mChecked flags line up with its
 * positions. flot is the edit-mode switch that the adapter reads when it shows checkboxes, and
 * onCreateView must run first because intview starts the first page-1 load and the handlers touch
 * the views it finds.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.fenrorex.househelperclient.Model.PersonOrder;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOldFragment extends BackTitleFragment implements XListView.IXListViewListener, EvaluateFragment.YourListener2 {

    private DialogFragment mDialogFragment = null;
    Gson gson = new Gson();
    ImageView back_view;
    private XListView oldlistview;
    Oldadapter old;
    List<PersonOrder.Persons> list1;
    /**
     * Edit-mode flag: 0 is normal mode, 1 shows row checkboxes and the delete button. wiledo
     * toggles it, and a load that returns no orders resets it to 0.
     */
    int flot = 0;
    private TextView deleteold;
    private TextView wiledo;
    /**
     * Positions of the checked rows, gathered on each delete tap. It is cleared first so picks
     * from an earlier tap don't carry over.
     */
    List<Integer> listItemID = new ArrayList<Integer>();
    /**
     * Read from shared preferences in onCreateView, with an empty string when nothing is stored,
     * and sent in every request.
     */
    String token;
    /**
     * Current page index, where 1 is the first page. onRefresh resets it, and onLoadMore raises it
     * before asking for the next page.
     */
    int dex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_old, null);
        oldlistview = (XListView) view.findViewById(R.id.oldlistview);
        deleteold = (TextView) view.findViewById(R.id.deleteold);
        wiledo = (TextView) view.findViewById(R.id.wiledo);
        back_view = (ImageView) view.findViewById(R.id.back_view);
        //拿到token
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        dex = 1;
        setUpTitle(view, "历史订单");
        //对xlistview进行设置
        oldlistview.setXListViewListener(OrderOldFragment.this);
        oldlistview.setPullLoadEnable(true);
        //初始化
        intview();

        return view;
    }

    /**
     * Comma-joined order codes of the checked rows. The delete tap sets it before indelete starts,
     * and indelete's thread reads it; codes A1 and B2 give "A1,B2".
     */
    String sb;

    //删除
    public void indelete() {
        new Thread() {
            @Override
            public void run() {
                try {
                    startProcessDialog();
                    final Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "DelOrder");

                    map.put("token", token);
                    map.put("ordercodes", sb.toString());
                    String signStr = sec.getMD5FromMap(map);
                    final JSONObject jsonObj = new JSONObject();
                    {

                        jsonObj.put("action", "DelOrder");

                        jsonObj.put("token", token);
                        jsonObj.put("ordercodes", sb.toString());
                        jsonObj.put("sign", signStr);
                    }
                    String rqStr = sb.toString();

                    // Unlike the list requests, which send plain JSON, the delete request is
                    // encrypted with Sec before it is sent.
                    String lastRes = sec.encrypt(jsonObj.toString());
                    String reply = GetJson.getresultjson(UrlHandler.ClientOrder, lastRes);
                    System.out.print(reply + "%%%%%%%%%%%%%%%%");
                    // If Gson yields null, for example for an empty reply, MyHandler only closes
                    // the progress dialog.
                    Deletebean json = gson.fromJson(reply, Deletebean.class);
                    Message mm = new Message();
                    mm.obj = json;
                    handl.sendMessage(mm);


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }.start();

    }

    private void intview() {
        //item点击进入详情
        oldlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long l) {
                Fragment fragment = (Fragment) getBean("OrderdetailFragment");
                Bundle args = new Bundle();
                // The click position counts XListView's header row, so position 1 maps to list1
                // index 0.
                args.putString("code", list1.get(id - 1).getOrderCode());
                fragment.setArguments(args);
                addFragment(fragment);
            }
        });
        deleteold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                listItemID.clear();
                // mChecked indexes match list1 positions because the adapter's list is list1; rows
                // 0 and 2 ticked give listItemID [0, 2].
                for (int i = 0; i < old.mChecked.size(); i++) {
                    if (old.mChecked.get(i) == true) {
                        listItemID.add(i);
                    }
                }
                if (listItemID.size() == 0) {
                    Toast.makeText(getActivity(), "至少选择一条", Toast.LENGTH_LONG).show();
                } else {

                    StringBuilder sb1 = new StringBuilder();
                    for (int i = 0; i < listItemID.size(); i++) {
                        sb1.append(list1.get(listItemID.get(i)).getOrderCode() + ",");
                    }
                    // Drops the trailing comma, so "A1,B2," becomes "A1,B2". At least one code was
                    // appended, so the builder is never empty here.
                    sb = sb1.substring(0, sb1.length() - 1);
                    indelete();
                }
            }
        });
        //编辑
        wiledo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list1.size() == 0) {
                    Toast.makeText(getActivity(), "暂时没有任何订单", Toast.LENGTH_LONG).show();
                } else {
                    // notifyDataSetChanged makes getView read the new flot, so checkboxes appear
                    // or disappear. Back is hidden while delete is shown, and the reverse on
                    // leaving edit mode.
                    if (flot == 0) {
                        wiledo.setText("完成");
                        old.notifyDataSetChanged();
                        back_view.setVisibility(View.GONE);
                        deleteold.setVisibility(View.VISIBLE);
                        flot = 1;
                    } else {
                        wiledo.setText("编辑");
                        back_view.setVisibility(View.VISIBLE);
                        old.notifyDataSetChanged();
                        deleteold.setVisibility(View.GONE);
                        flot = 0;
                    }
                }
            }
        });
        // The dialog opened here is closed by MyHandler1 once the page-1 reply arrives, or at once
        // by dojson when there is no network.
        startProcessDialog();
        dojson(1);
    }

    /**
     * Loads the given page of Type "2" orders, 10 per page, after a one-second pause on a
     * background thread, and posts the result to MyHandler1 as what 1. With no network it shows a
     * toast, closes the dialog and stops the pull animations at once. intview, onRefresh and
     * onSomeChange2 all call it with page 1.
     */
    public void dojson(final int index) {
        if (NetworkDetector.isNetworkAvailable(getActivity())) {
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        final Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetCustomerOrderList");
                        map.put("token", token);
                        map.put("Type", "2");
                        map.put("pageindex", "" + (index));
                        map.put("pagesize", "10");


                        String signStr = sec.getMD5FromMap(map);
                        final JSONObject jsonObj = new JSONObject();
                        {
                            jsonObj.put("action", "GetCustomerOrderList");
                            jsonObj.put("token", token);
                            jsonObj.put("Type", "2");
                            jsonObj.put("pageindex", "" + (index));
                            jsonObj.put("pagesize", "10");
                            jsonObj.put("sign", signStr);
                        }

                        // The list request goes to the Worker URL as plain JSON; only its sign
                        // comes from Sec.
                        String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                        System.out.print(reply + "%%%%%%%%%%%%%%%%");
                        PersonOrder json = gson.fromJson(reply, PersonOrder.class);
                        Message mm = new Message();
                        mm.obj = json;
                        mm.what = 1;
                        handler.sendMessage(mm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } else {
            Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
            stopProcessDialog();
            onStopLoad();
        }
    }

    //对下拉进行操作
    private void onStopLoad() {
        // Both are stopped so whichever pull, refresh or load-more, is running ends.
        oldlistview.stopRefresh();
        oldlistview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 lets a later onLoadMore go on from page 2.
        dex = 1;
        dojson(dex);

    }

    @Override
    public void onLoadMore() {
        // Fetches the next page without a network check. dex is raised first, so after page 1 the
        // request asks for pageindex 2 with pagesize 10.
        new Thread() {
            public void run() {
                try {
                    dex++;
                    final Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetCustomerOrderList");
                    map.put("token", token);
                    map.put("Type", "2");
                    map.put("pageindex", "" + (dex));
                    map.put("pagesize", "10");
                    String signStr = sec.getMD5FromMap(map);
                    final JSONObject jsonObj = new JSONObject();
                    {
                        jsonObj.put("action", "GetCustomerOrderList");
                        jsonObj.put("token", token);
                        jsonObj.put("Type", "2");
                        jsonObj.put("pageindex", "" + (dex));
                        jsonObj.put("pagesize", "10");
                        jsonObj.put("sign", signStr);
                    }


                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    System.out.print(reply + "%%%%%%%%%%%%%%%%");
                    PersonOrder json = gson.fromJson(reply, PersonOrder.class);
                    // handlerold appends the rows to list1, which the adapter shares, and then
                    // notifies it. A failed page is rolled back and posted as what 3.
                    if (json != null && "0".equals(json.getErrorCode())) {
                        // A successful reply with no rows means there are no more pages, and
                        // LoadMoreHandler shows an "all loaded" toast for what 2.
                        if (json.getRows().size() != 0) {
                            Message mm = new Message();
                            mm.obj = json;
                            mm.what = 1;
                            handlerold.sendMessage(mm);
                        } else {
                            Message mm = new Message();
                            mm.obj = json;
                            mm.what = 2;
                            handlerold.sendMessage(mm);
                        }
                    } else {
                        dex--;
                        handlerold.sendEmptyMessage(3);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }.start();
    }

    //接口回调
    @Override
    public void onSomeChange2(String info) {
        // Reached through the listener that the rating button hands to EvaluateFragment. It
        // reloads page 1 so rows show their new rating state.
        dojson(1);
    }

    /**
     * Each handler keeps only a weak reference to the fragment, so a pending message does not keep
     * it alive. A message that arrives after the fragment is gone is dropped.
     */
    MyHandler handl = new MyHandler(this);
    MyHandler1 handler = new MyHandler1(this);
    LoadMoreHandler handlerold = new LoadMoreHandler(this);

    // 删除结果handler
    static class MyHandler extends Handler {
        WeakReference<OrderOldFragment> mActivityReference;

        MyHandler(OrderOldFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderOldFragment activity = mActivityReference.get();
            if (activity != null) {
                Deletebean dt = (Deletebean) msg.obj;
                if (dt == null) {
                    activity.stopProcessDialog();
                } else if (dt.getErrorCode().equals("0")) {
                    Toast.makeText(activity.getActivity(), "删除成功", Toast.LENGTH_LONG).show();
                    activity.onRefresh();
                    // onRefresh only starts an async load, so this redraws the current rows until
                    // the reply builds a new adapter.
                    activity.old.notifyDataSetChanged();
                    activity.stopProcessDialog();
                } else {
                    Toast.makeText(activity.getActivity(), dt.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();

                }
            }
        }
    }

    // 订单列表handler
    static class MyHandler1 extends Handler {
        WeakReference<OrderOldFragment> mActivityReference;

        MyHandler1(OrderOldFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderOldFragment activity = mActivityReference.get();
            if (activity != null) {
                PersonOrder json = (PersonOrder) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // On success list1 is replaced by the returned rows. Each
                // success builds a new adapter, so a page-1 load discards any pages appended
                // earlier.
                if (json.getErrorCode() != null && json.getErrorCode().equals("0")) {
                    activity.list1 = json.getRows();
                    // With no orders, the list and edit controls are hidden and edit mode is
                    // reset. Back is shown so the user can leave, and the method returns before
                    // the refresh time is set.
                    if (activity.list1.size() == 0) {
                        Toast.makeText(activity.getActivity(), "没有订单", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.deleteold.setVisibility(View.GONE);
                        activity.oldlistview.setVisibility(View.GONE);
                        activity.wiledo.setVisibility(View.GONE);
                        activity.back_view.setVisibility(View.VISIBLE);
                        activity.wiledo.setText("编辑");
                        activity.flot = 0;
                        return;
                    } else {
                        activity.wiledo.setVisibility(View.VISIBLE);
                        // A fresh adapter also brings a fresh, empty mChecked, so every checkbox
                        // starts unticked after a reload.
                        activity.old = activity.new Oldadapter(activity.list1, activity.getActivity());
                        activity.oldlistview.setAdapter(activity.old);
                    }
                } else if (json.getErrorCode() != null && json.getErrorCode().equals("1")) {
                    // Code "1" is treated as the account being signed in elsewhere: the stored
                    // phone and token are cleared through FuncPartLogin, then the login screen is
                    // shown.
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    FuncPartLogin partLogin = (FuncPartLogin) activity.getBean("FuncPartLogin");
                    partLogin.setPhoneToken("", "");
                    LoginFragment.showLogin(activity);
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();

                }
                // Every non-null reply that gets this far closes the dialog, sets the refresh time
                // and stops the pull animations, whatever its error code.
                activity.stopProcessDialog();
                // "HH" is a 24-hour field, so 14:05 shows as 14:05.
                activity.oldlistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString());
                activity.onStopLoad();
            }
        }
    }

    // 加载更多handler
    static class LoadMoreHandler extends Handler {
        WeakReference<OrderOldFragment> mActivityReference;

        LoadMoreHandler(OrderOldFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderOldFragment activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // list1 is the adapter's own list, so adding to it and notifying redraws the
                    // longer list. getView pads mChecked for the new rows.
                    activity.list1.addAll(((PersonOrder) msg.obj).getRows());
                    activity.old.notifyDataSetChanged();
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

    //适配器
    public class Oldadapter extends BaseAdapter {

        List<PersonOrder.Persons> list;
        Context context;

        public Oldadapter(List<PersonOrder.Persons> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, the same numbers mChecked and listItemID use.
            return position;
        }

        /**
         * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
         * calls.
         */
        class ViewHolder1 {
            TextView title_name;
            TextView orderstate;
            TextView servicetime;
            TextView ordermoney;
            CheckBox cb1;
            ImageView image1, image2, image3, image4, image5;
            TextView tv;
            TextView pay;
            RelativeLayout pingjiarelayout;
            LinearLayout xingji;

            RelativeLayout tuirelayout;
            View twoview;
            TextView tuiqian;
        }

        /**
         * A single holder field shared by all calls; each getView sets it before use.
         */
        ViewHolder1 holder;
        HashMap<Integer, View> map = new HashMap<Integer, View>();

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Final copy of the position for the checkbox listener below.
            final int p = position;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.order_old_item, null);
                holder = new ViewHolder1();
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name1);
                holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate1);
                holder.servicetime = (TextView) convertView.findViewById(R.id.servicetime1);
                holder.ordermoney = (TextView) convertView.findViewById(R.id.ordermoney1);
                holder.pay = (TextView) convertView.findViewById(R.id.pay1);
                holder.cb1 = (CheckBox) convertView.findViewById(R.id.checkb);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
                holder.image5 = (ImageView) convertView.findViewById(R.id.image5);
                holder.xingji = (LinearLayout) convertView.findViewById(R.id.xingji);
                holder.tuiqian = (TextView) convertView.findViewById(R.id.tuiqian);
                holder.pingjiarelayout = (RelativeLayout) convertView.findViewById(R.id.pingjiarelayout);
                holder.tuirelayout = (RelativeLayout) convertView.findViewById(R.id.tuirelaypout);
                holder.twoview = convertView.findViewById(R.id.twoview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            map.put(position, convertView);
            // Pads mChecked with false up to the list size, so rows added by load-more have a flag
            // before mChecked.get(position). Going from 10 rows to 20 adds flags 10 to 19.
            for (int f = mChecked.size(); f < list.size(); f++) {
                mChecked.add(false);
            }
            // The listener is rebound on every call because a recycled view may have been bound to
            // another position.
            holder.cb1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    mChecked.set(p, cb.isChecked());
                }
            });
            // flot is read on each bind, so switching edit mode needs notifyDataSetChanged to take
            // effect.
            if (flot == 1) {
                holder.cb1.setVisibility(View.VISIBLE);
            } else {
                holder.cb1.setVisibility(View.GONE);
            }


            //订单完成时间戳转化时间
            if (list.get(position).getFinishTimeTick() != null) {
                // FinishTimeTick is in seconds; TimeStamp2Date turns it into milliseconds before
                // formatting.
                holder.servicetime.setText(TimeStamp2Date(list.get(position).getFinishTimeTick(), "yyyy-MM-dd HH:mm"));
            } else {
                holder.servicetime.setText("暂无时间");
            }
            //多选状态
            holder.cb1.setChecked(mChecked.get(position));
            //订单标题
            holder.title_name.setText(list.get(position).getType());
            holder.orderstate.setText(list.get(position).getOrderState());
            //订单金额
            holder.ordermoney.setText(list.get(position).getTotalM() + "元");
            holder.tv.setText(list.get(position).getSatisficing());
            // Cancelled orders show a refund label in place of the rating area.
            if (list.get(position).getOrderState().equals("已取消")) {
                String havePay = list.get(position).getHavePay();
                String totalMoney = list.get(position).getTotalM();
                // A refund label is considered only when the amount paid differs from the total or
                // is negative. Paid "50" against total "80" differs by 30 and qualifies; equal
                // amounts do not, and since Float.MIN_VALUE is the smallest positive float, any
                // nonzero gap counts.
                if (havePay != null && totalMoney != null &&
                        ((Math.abs(Float.parseFloat(havePay) - Float.parseFloat(totalMoney)) > Float.MIN_VALUE)
                                || Float.parseFloat(havePay) < 0.0)) {
                    // ReturnM "0" shows refund in progress and "1" shows refunded. Any other value
                    // hides the label.
                    if (list.get(position).getReturnM().equals("0")) {
                        holder.tuirelayout.setVisibility(View.VISIBLE);
                        holder.tuiqian.setText("退款中");
                    } else if (list.get(position).getReturnM().equals("1")) {
                        holder.tuirelayout.setVisibility(View.VISIBLE);
                        holder.tuiqian.setText("已退款");
                    } else {
                        holder.tuirelayout.setVisibility(View.GONE);
                        holder.tuiqian.setText("");
                    }
                } else {
                    holder.tuirelayout.setVisibility(View.GONE);
                    holder.tuiqian.setText("");
                }
                // Cancelled rows hide the divider, rating area, button and stars.
                holder.twoview.setVisibility(View.GONE);
                holder.pingjiarelayout.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                holder.xingji.setVisibility(View.GONE);
            } else {
                //订单状态
                holder.tuirelayout.setVisibility(View.GONE);
                holder.tuiqian.setText("");
                holder.twoview.setVisibility(View.VISIBLE);
                holder.pingjiarelayout.setVisibility(View.VISIBLE);
                //未评价
                if (list.get(position).getEvaluate().equals("0")) {
                    holder.xingji.setVisibility(View.GONE);
                    holder.pay.setVisibility(View.VISIBLE);
                    holder.pay.setText("去评价");
                    holder.pay.setBackgroundColor(Color.parseColor("#ffbb00"));
                    holder.pay.setTextColor(Color.parseColor("#ffffff"));
                    holder.pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EvaluateFragment mActivity = (EvaluateFragment) getBean("EvaluateFragment");

                            Bundle args = new Bundle();
                            args.putString("code", list.get(position).getOrderCode());
                            mActivity.mYourListener = OrderOldFragment.this;

                            mActivity.setArguments(args);

                            addFragment(mActivity);
                        }
                    });
                }
                //已评价
                else {
                    holder.pay.setVisibility(View.VISIBLE);
                    // Clearing the listener stops a recycled button from opening the rating screen
                    // for an order that is already rated.
                    holder.pay.setOnClickListener(null);
                    holder.pay.setText("已评价");
                    holder.pay.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.pay.setTextColor(Color.parseColor("#999999"));
                    holder.xingji.setVisibility(View.VISIBLE);

                    // A Satisficing value from "1" to "5" turns that many leading stars yellow.
                    // Other values leave all five stars empty.
                    for (ImageView star : new ImageView[]{holder.image1, holder.image2, holder.image3, holder.image4, holder.image5})
                        star.setImageDrawable(null);
                    if (list.get(position).getSatisficing().equals("1")) {
                        holder.image1.setImageResource(R.drawable.smallyellow);
                    } else if (list.get(position).getSatisficing().equals("5")) {
                        holder.image1.setImageResource(R.drawable.smallyellow);
                        holder.image2.setImageResource(R.drawable.smallyellow);
                        holder.image3.setImageResource(R.drawable.smallyellow);
                        holder.image4.setImageResource(R.drawable.smallyellow);
                        holder.image5.setImageResource(R.drawable.smallyellow);
                    } else if (list.get(position).getSatisficing().equals("2")) {
                        holder.image1.setImageResource(R.drawable.smallyellow);
                        holder.image2.setImageResource(R.drawable.smallyellow);
                    } else if (list.get(position).getSatisficing().equals("3")) {
                        holder.image1.setImageResource(R.drawable.smallyellow);
                        holder.image2.setImageResource(R.drawable.smallyellow);
                        holder.image3.setImageResource(R.drawable.smallyellow);
                    } else if (list.get(position).getSatisficing().equals("4")) {
                        holder.image1.setImageResource(R.drawable.smallyellow);
                        holder.image2.setImageResource(R.drawable.smallyellow);
                        holder.image3.setImageResource(R.drawable.smallyellow);
                        holder.image4.setImageResource(R.drawable.smallyellow);
                    }
                }
            }
            return convertView;
        }

        /**
         * One checkbox flag per row, indexed by list position. It lives in the adapter, so each
         * new adapter starts with none.
         */
        List<Boolean> mChecked = new ArrayList<Boolean>();

        /**
         * Parses seconds, multiplies by 1000 for Date, and formats in the device's default time
         * zone; "1500000000" becomes 1500000000000 ms. A string that is not a number throws
         * NumberFormatException.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new SimpleDateFormat(formats).format(new java.util.Date(timestamp));
            return date;
        }
    }


}

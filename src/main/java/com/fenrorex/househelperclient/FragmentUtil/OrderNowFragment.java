/*
 * Shows the customer's order list of request Type 1 in a pull-to-refresh list, fetched ten orders
 * per page. A background thread builds a signed request for one page, parses the reply with Gson
 * and posts the result to a Handler on the main thread. The first-page handler replaces the list
 * and its adapter, while the load-more handler appends rows to that same list object. The page
 * counter dex and the cached token are shared by refresh, load-more and the string event that
 * follows a settled order. A row's pay button posts the row through EventBus, and
 * onEventMainThread picks it up to open the settlement screen.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartTick;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.Model.PersonOrder;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNowFragment extends BackTitleFragment implements FuncPartTick.TickItem, XListView.IXListViewListener {

    private DialogFragment mDialogFragment = null;
    private XListView order_listview;
    Gson gson = new Gson();
    /**
     * Rows behind the adapter: each first-page result replaces this reference, and load-more grows
     * it in place, so load-more depends on a first page having set it.
     */
    List<PersonOrder.Persons> list;
    Adaptes adaptes;
    /**
     * Page index sent as pageindex, starting at 1; refresh resets it, load-more raises it before
     * requesting, and a failed load-more lowers it again, e.g. 2 -> 3 -> 2.
     */
    int dex = 1;
    /**
     * Read from shared preferences, falling back to an empty string when no token is stored;
     * reread before the refresh that follows a settled order.
     */
    private String token;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_now, null);
        order_listview = (XListView) v.findViewById(R.id.order_listview);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Activity.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        dex = 1;
        // The dialog is opened before page 1 is requested, and every result path in MyHandler
        // closes it again.
        startProcessDialog();
        intview(dex);
        order_listview.setXListViewListener(this);
        order_listview.setPullLoadEnable(true);
        network = NetworkDetector.detect(getActivity());
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Fragment fragment = (Fragment) getBean("OrderdetailFragment");
                Bundle bundle = new Bundle();
                // The click position runs one ahead of the list index, so position i reads row i -
                // 1; e.g. tapping the first order gives i = 1 and row 0.
                bundle.putString("code", list.get(i - 1).getOrderCode());
                bundle.putString("notpay", list.get(i - 1).getHavePay());
                fragment.setArguments(bundle);
                addFragment(fragment);
            }
        });
        Log.i("Log", "oncreateview");
        return v;
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.i("Log", "onresume");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i("Log", "onattach");
    }

    /**
     * Checks connectivity on the calling thread, then runs the request on a new thread, because
     * Android does not allow network I/O on the main thread; with no network it only shows a toast
     * and ends the loading state.
     */
    private void intview(final int index) {
        if (NetworkDetector.isNetworkAvailable(getActivity())) {
            new Thread() {

                @Override
                public void run() {
                    try {
                        Sec sec = (Sec) getBean("Sec");
                        // The same five fields go into the map used to compute the signature and
                        // into the request body, whose sign field carries that result.
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetCustomerOrderList");
                        map.put("token", token);
                        map.put("Type", "1");
                        map.put("pageindex", index + "");
                        map.put("pagesize", "10");
                        String signStr = sec.getMD5FromMap(map);

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetCustomerOrderList");
                        jsonObj.put("token", token);
                        jsonObj.put("Type", "1");
                        jsonObj.put("pageindex", index + "");
                        jsonObj.put("pagesize", "10");
                        jsonObj.put("sign", signStr);
                        String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                        // Gson returns null for an empty reply, and MyHandler handles that case by
                        // only stopping the loading state.
                        PersonOrder json = gson.fromJson(reply.trim(), PersonOrder.class);
                        // MyHandler does not read what, so its value only labels the message.
                        Message mm = new Message();
                        mm.obj = json;
                        mm.what = 1;
                        handle.sendMessage(mm);
                    } catch (JSONException e) {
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

    private boolean network;

    /**
     * Holds the fragment through a weak reference so a queued message does not keep it alive; if
     * the fragment has been collected, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<OrderNowFragment> mActivityReference;

        MyHandler(OrderNowFragment activity) {
            mActivityReference = new WeakReference<OrderNowFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderNowFragment activity = mActivityReference.get();
            if (activity != null) {
                PersonOrder json = (PersonOrder) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Error code "0" means success; the list and adapter are replaced even when the
                // page holds no rows.
                if (json.getErrorCode() != null && json.getErrorCode().equals("0")) {
                    activity.list = json.getRows();
                    activity.adaptes = activity.new Adaptes(activity.list, activity.getActivity());
                    activity.order_listview.setAdapter(activity.adaptes);
                    // An empty first page shows a notice, stops the dialog and the list's loading
                    // state, and returns.
                    if (activity.list.size() == 0) {
                        Toast.makeText(activity.getActivity(), "当前你还没有任何订单", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                } else {
                    // Code "1" clears the stored phone and token and opens login, then falls
                    // through to close the dialog and stamp the refresh time like a success.
                    if (json.getErrorCode() != null && json.getErrorCode().equals("1")) {
                        Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                        FuncPartLogin login = (FuncPartLogin) activity.getBean("FuncPartLogin");
                        login.setPhoneToken("", "");
                        LoginFragment.showLogin(activity);
                    } else {
                        // Any other code, or a missing one, shows the server's message and returns
                        // without updating the refresh time.
                        Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                }
                activity.stopProcessDialog();
                // The refresh time is set only on the success and code "1" paths.
                activity.order_listview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss",new Date()).toString());
                activity.onStopLoad();
            }
        }
    }


    /**
     * Created by a field initializer, so it is bound to the Looper of the thread that constructs
     * the fragment.
     */
    private MyHandler handle = new MyHandler(this);

    /**
     * Required by FuncPartTick.TickItem; no work is done on a tick.
     */
    @Override
    public void Tick() {

    }

    /**
     * Stops both gestures on every end path, since either a refresh or a load-more may be the one
     * in progress.
     */
    private void onStopLoad() {
        order_listview.stopRefresh();
        order_listview.stopLoadMore();
    }

    /**
     * Inner class that holds the same list object as the fragment, so rows the fragment appends
     * show up after notifyDataSetChanged.
     */
    class Adaptes extends BaseAdapter {
        List<PersonOrder.Persons> list;
        Context context;

        public Adaptes(List<PersonOrder.Persons> list, Context context) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its holder as its tag, so the lookups run only when a row is
            // first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.noworder_item, null);
                holder = new ViewHolder();
                holder.title_name = (TextView) view.findViewById(R.id.title_name);
                holder.orderstate = (TextView) view.findViewById(R.id.orderstate);
                holder.servicetime = (TextView) view.findViewById(R.id.servicetime);
                holder.ordermoney = (TextView) view.findViewById(R.id.ordermoney);
                holder.orderhaypay = (TextView) view.findViewById(R.id.orderhaypay);
                holder.distance = (TextView) view.findViewById(R.id.distance);
                holder.quxiaoorder = (TextView) view.findViewById(R.id.quxiaoorder);
                holder.pay = (TextView) view.findViewById(R.id.pay);
                holder.km = (RelativeLayout) view.findViewById(R.id.km);
                holder.kmview = view.findViewById(R.id.kmview);
                holder.notpayview = view.findViewById(R.id.notpayview);
                holder.notpay = (RelativeLayout) view.findViewById(R.id.notpay);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title_name.setText(list.get(i).getType());
            holder.orderstate.setText(list.get(i).getOrderState());
            String aa = TimeStamp2Date(list.get(i).getServiceTimeTick(), "yyyy-MM-dd HH:mm");
            holder.servicetime.setText(aa);
            holder.ordermoney.setText(list.get(i).getTotalM() + "元");

            // Show the paid amount row only when its integer part is a non-zero number
            String str = list.get(i).getHavePay();
            // Worked cases: "12.50" cuts at index 2 to "12", which is non-zero and numeric, so the
            // row shows; "0.00" gives "0" and null becomes "0", both hidden; "abc" fails isNumeric
            // and is hidden.
            int idx = str == null ? -1 : str.indexOf(".");
            String str1 = str == null ? "0" : (idx < 0 ? str : str.substring(0, idx));
            if (!str1.equals("0")) {
                if (str != null) {
                    boolean aaaa = isNumeric(str1);
                    if (aaaa) {
                        holder.notpay.setVisibility(View.VISIBLE);
                        holder.notpayview.setVisibility(View.VISIBLE);
                        holder.orderhaypay.setText(list.get(i).getHavePay() + "元");
                    } else {
                        holder.notpay.setVisibility(View.GONE);
                        holder.notpayview.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.notpay.setVisibility(View.GONE);
                holder.notpayview.setVisibility(View.GONE);
            }


            // A distance of "-1" hides the distance row and its divider; any other value is shown
            // as text.
            if (list.get(i).getDistance().equals("-1")) {
                holder.km.setVisibility(View.GONE);
                holder.kmview.setVisibility(View.GONE);
            } else {
                holder.km.setVisibility(View.VISIBLE);
                holder.kmview.setVisibility(View.VISIBLE);
                holder.distance.setText(list.get(i).getDistance());
            }
            holder.quxiaoorder = (TextView) view.findViewById(R.id.quxiaoorder);
            // A new listener is set each time a row is bound, so a recycled view always posts the
            // row it currently shows.
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes to the default bus, where onEventMainThread in this class takes
                    // PersonOrder.Persons events.
                    EventBus.getDefault().post(list.get(i));
                }
            });

            return view;
        }

        /**
         * Matches strings made only of digits, including the empty string, since the pattern
         * allows zero digits.
         */
        public boolean isNumeric(String str) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        }

        class ViewHolder {
            TextView title_name;
            TextView orderstate;
            TextView servicetime;
            TextView ordermoney;
            TextView orderhaypay;
            TextView distance;
            TextView quxiaoorder;
            RelativeLayout km;
            View kmview;
            View notpayview;
            RelativeLayout notpay;
            TextView pay;
        }

        /**
         * The tick is in seconds and is scaled to milliseconds, e.g. "1500000000" becomes
         * 1500000000000; it is formatted in the device's default time zone.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new SimpleDateFormat(formats).format(new Date(timestamp));
            return date;
        }
    }

    /**
     * Parsing with a ParsePosition returns null on text that does not fit, rather than throwing.
     */
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * EventBus runs this on the main thread for a posted row. It resets the shared order info,
     * fills it from the row and opens a settlement screen whose variant depends on the order state
     * and the special offer ID.
     */
    public void onEventMainThread(PersonOrder.Persons persons) {
        String havePay = persons.getHavePay();

        ObjectCommitOrderInfo info = ObjectCommitOrderInfo
                .sharedInstance();
        info.resetData();
        String orderState = persons.getOrderState();

        // Float.parseFloat throws on a null or non-numeric paid amount, so the row must carry a
        // number here.
        info.orderAmount = Float.parseFloat(havePay);
        // Service time arrives in seconds and Date needs milliseconds.
        info.serviceTime = new Date(Long.parseLong(persons.getServiceTimeTick()) * 1000);
        info.orderCode = persons.getOrderCode();
        info.specialOfferID = persons.getIsSpecialOfferOrder();
        if (orderState != null && orderState.equals("发布需求")) {
            // A null ID, or one that parses to zero or less, takes the else branch.
            if (info.specialOfferID != null&& Integer.parseInt(info.specialOfferID) > 0) {

                OrderSettledFragment fragment = OrderSettledFragment
                        .sharedInstanceAddOrder(false,false);
                addFragment(fragment);
            }
            else
            {
                OrderSettledFragment fragment = OrderSettledFragment
                        .sharedInstanceAddOrder(true,false);
                addFragment(fragment);
            }
        } else {

            OrderSettledFragment fragment = OrderSettledFragment
                    .sharedInstanceAddItemPay(false);

            addFragment(fragment);
        }

    }


    @Override
    public void onRefresh() {
        // Going back to page 1 means MyHandler replaces the list instead of appending to it.
        dex = 1;
        intview(dex);
    }

    @Override
    public void onLoadMore() {
        // The thread reads the field dex when it runs, so the counter is raised before the thread
        // starts.
        dex++;

        new Thread() {
            @Override
            public void run() {
                try {
                    Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetCustomerOrderList");
                    map.put("token", token);
                    map.put("Type", "1");
                    map.put("pageindex", dex + "");
                    map.put("pagesize", "10");
                    String signStr = sec.getMD5FromMap(map);

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetCustomerOrderList");
                    jsonObj.put("token", token);
                    jsonObj.put("Type", "1");
                    jsonObj.put("pageindex", dex + "");
                    jsonObj.put("pagesize", "10");
                    jsonObj.put("sign", signStr);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    PersonOrder json = gson.fromJson(reply.trim(), PersonOrder.class);
                    // The constant-first equals also treats a null error code as failure.
                    if (json != null && "0".equals(json.getErrorCode())) {
                        if (json.getRows().size() != 0) {
                            // The what=1 message appends the rows to the same list object the
                            // current adapter holds and redraws that adapter on the main thread.
                            Message mm = new Message();
                            mm.obj = json;
                            mm.what = 1;
                            handler.sendMessage(mm);
                        } else {
                            Message mm = new Message();
                            mm.obj = json;
                            mm.what = 2;
                            handler.sendMessage(mm);
                        }
                    } else {
                        Message mm = new Message();
                        mm.obj = json;
                        mm.what = 3;
                        handler.sendMessage(mm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }.start();


    }

    /**
     * Created by a field initializer like handle, so it posts to the same Looper.
     */
    LoadMoreHandler handler = new LoadMoreHandler(this);

    /**
     * Handles load-more results: what=1 appends and redraws the new rows, what=2 reports that
     * everything is loaded, and what=3 reports a failed page. All stop the list's loading state.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<OrderNowFragment> mActivityReference;

        LoadMoreHandler(OrderNowFragment activity) {
            mActivityReference = new WeakReference<OrderNowFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderNowFragment activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // Assumes a first page has already set list and adaptes.
                    activity.list.addAll(((PersonOrder) msg.obj).getRows());
                    activity.adaptes.notifyDataSetChanged();
                    activity.onStopLoad();
                } else if (msg.what == 2) {

                    Toast.makeText(activity.getActivity(), "已全部加载完", Toast.LENGTH_LONG).show();
                    activity.onStopLoad();
                } else if (msg.what == 3) {
                    // Lowering the counter makes the next load-more ask for the same page again.
                    activity.dex--;
                    if (msg.obj != null) {
                        Toast.makeText(activity.getActivity(), ((PersonOrder) msg.obj).getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    activity.onStopLoad();
                }
            }
        }
    }





    /**
     * EventBus delivers string events here; only this one string is acted on, by rereading the
     * token and reloading page 1.
     */
    public void onEvent(String todo) {
        if (todo.equals("RefreshOrderList_AfterOrderSettledSuccess")) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Activity.MODE_PRIVATE);
            token = sharedPreferences.getString("token", "");
            onRefresh();
        }
    }
}

/*
 * Shows the user's transaction history as a paged pull-to-refresh list. The first page is
 * requested from onCreateView through dojson and again on each pull-to-refresh; MyHandler takes
 * that result and replaces the list and adapter. onLoadMore requests the next page, and
 * LoadMoreHandler appends those rows to the same list. Both request paths build the same signed
 * UserTradeDetail body with 10 rows per page and share the page counter dex, the list, the adapter
 * and the token. Tapping a row opens a detail fragment for that row's order code.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.TransClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//交易明细
public class TransactionFragment extends BackTitleFragment implements XListView.IXListViewListener {
    XListView tranlist1;
    Transadapter tad;
    /**
     * Rows currently shown: replaced wholesale by a first-page result, appended to by load-more,
     * and read by the item click listener.
     */
    List<TransClass.Trans> list;
    /**
     * Read once in onCreateView with an empty-string default, then reused for every request this
     * fragment sends.
     */
    String token;
    Gson gson = new Gson();
    /**
     * 1-based page number of the last page requested; onRefresh resets it to 1 and onLoadMore
     * increments it before sending.
     */
    int dex = 1;
    /**
     * Handles load-more results only; first-page results go to mHandler instead.
     */
    LoadMoreHandler handler=new LoadMoreHandler(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.transactionmoney,null);
        tranlist1= (XListView) v.findViewById(R.id.translistview1);
        token = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,Context.MODE_PRIVATE).getString("token", "");
        tranlist1.setXListViewListener(this);
        tranlist1.setPullLoadEnable(true);
        dojson();
        this.setUpTitle(v,"交易明细");
        return v;
    }
    private void dojson(){
        tranlist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fr= (Fragment) getBean("MoneyDatileFragment");
                Bundle bundle=new Bundle();//订单编号
                // Positions are offset by one from list indexes, so tapping position 1 opens list
                // row 0.
                bundle.putString("bianhao",list.get(position-1).getOrderCode());
                fr.setArguments(bundle);
                addFragment(fr);
            }
        });
        // The dialog is opened before the first request and closed by MyHandler on each of its
        // paths.
        startProcessDialog();
        dotransaction(dex);
    }
   public void dotransaction(final int inn){
        new Thread() {
            @Override
            public void run() {
                try {
                    // Unlike the request in onLoadMore, this one waits one second before building
                    // and sending.
                    Thread.sleep(1000);
                    Sec sec= (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "UserTradeDetail");
                    map.put("token", token);
                    map.put("PageIndex", inn + "");
                    map.put("PageSize", "10");
                    // The sign covers only the map, so the JSON body repeats the same four fields
                    // before adding it; PageIndex and PageSize go out as strings in both.
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "UserTradeDetail");
                    jsonObj.put("token", token);
                    jsonObj.put("PageIndex", inn + "");
                    jsonObj.put("PageSize", "10");
                    jsonObj.put("sign", signStr);
                    String reply = GetJson.getresultjson(UrlHandler.Usermessage, jsonObj.toString());
                    TransClass json = gson.fromJson(reply, TransClass.class);
                    Message mm = new Message();
                    mm.obj = json;
                    mm.what = 1;
                    // Every parsed result, null included, is posted to mHandler, and MyHandler
                    // does not look at what.
                    mHandler.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    MyHandler mHandler=new MyHandler(this);
    static class MyHandler extends Handler {
        WeakReference<TransactionFragment> mActivityReference;
        MyHandler(TransactionFragment activity){
            mActivityReference=new WeakReference<TransactionFragment>(activity);

        }
        @Override
        public void handleMessage(Message msg) {
            final TransactionFragment activity=mActivityReference.get();
            if (activity!= null) {
                TransClass transa = (TransClass) msg.obj;
                if (transa == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Code 0 replaces list and adapter with this page's rows, so a refresh drops any
                // pages added by load-more; an empty page shows a toast and returns early.
                if (transa.getErrorCode().equals("0")) {
                    activity.list = transa.getRows();
                    activity.tad = new Transadapter(activity.list, activity.getActivity());
                    activity.tranlist1.setAdapter(activity.tad);
                    if (activity.list.size() == 0) {
                        Toast.makeText(activity.getActivity(), "还没有任何交易", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                } else if(transa.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post("notlogin");
                    //将Token永久性删除
                    FuncPartLogin login= (FuncPartLogin) activity.getBean("FuncPartLogin");//获取当前用户的参数
                    login.setPhoneToken("", "");
                    LoginFragment.showLogin(activity);//显示登录页面
                }else{
                    // Other codes show the server message and stop without updating the refresh
                    // time.
                    Toast.makeText(activity.getActivity(), transa.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                activity.stopProcessDialog();
                // "HH" is a 24-hour clock, so 15:05 shows as 15:05.
                activity.tranlist1.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();
            }
        }
    }
    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 through dotransaction, so MyHandler replaces the
        // list with its result.
        dex = 1;
        dotransaction(dex);
    }
    @Override
    public void onLoadMore() {
        // dex is advanced on the UI thread before the worker starts, and the worker uses the
        // captured page, so later changes to dex do not affect this request. Example: with dex at
        // 2, page 3 is requested and dex becomes 3.
        final int page = ++dex;
        new Thread(){
            @Override
            public void run() {
                try {
                    Sec sec= (Sec) getBean("Sec");
                    Map<String,Object> map=sec.getRegulMap();
                    map.put("action","UserTradeDetail");
                    map.put("token",token);
                    map.put("PageIndex",page+"");
                    map.put("PageSize","10");
                    String signStr=sec.getMD5FromMap(map);
                    JSONObject jsonObj=new JSONObject();
                    jsonObj.put("action","UserTradeDetail");
                    jsonObj.put("token",token);
                    jsonObj.put("PageIndex",page+"");
                    jsonObj.put("PageSize","10");
                    jsonObj.put("sign",signStr);
                    String reply = GetJson.getresultjson(UrlHandler.Usermessage, jsonObj.toString());
                    TransClass json = gson.fromJson(reply, TransClass.class);
                    Message mm = new Message();
                    // A "0" response posts what=1 when rows came back, and what=2 for an empty
                    // page, meaning everything is loaded. Any other result posts what=3.
                    if (json != null&&json.getErrorCode().equals("0")) {
                        if (json.getRows().size() != 0) {
                            // Rows are appended on the main thread when the message is handled.
                            mm.obj = json;
                            mm.what = 1;
                            handler.sendMessage(mm);
                        } else {
                            mm.obj = json;
                            mm.what = 2;
                            handler.sendMessage(mm);
                        }
                    } else {
                        mm.obj = json;
                        mm.what = 3;
                        // arg1 carries the requested page so LoadMoreHandler can roll dex back
                        // only if nothing has moved it since.
                        mm.arg1 = page;
                        handler.sendMessage(mm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    static class LoadMoreHandler extends Handler {
        WeakReference<TransactionFragment> mActivityReference;
        LoadMoreHandler(TransactionFragment activity){
            mActivityReference=new WeakReference<TransactionFragment>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final TransactionFragment activity=mActivityReference.get();
            if (activity!= null) {
                if(msg.what==1){
                    // list is still null if no first-page result has arrived yet, so load-more
                    // starts the list itself.
                    if (activity.list == null) {
                        activity.list = new ArrayList<TransClass.Trans>();
                    }
                    activity.list.addAll(((TransClass) msg.obj).getRows());
                    // The adapter is built here if no first page has built it yet.
                    if (activity.tad == null) {
                        activity.tad = new Transadapter(activity.list, activity.getActivity());
                        activity.tranlist1.setAdapter(activity.tad);
                    } else {
                        activity.tad.notifyDataSetChanged();
                    }
                    activity.onStopLoad();
                }else if(msg.what==2){
                    // An empty page leaves dex at the page just requested, so the next load-more
                    // asks for the page after it.
                    Toast.makeText(activity.getActivity(), "已全部加载完", Toast.LENGTH_LONG).show();
                    activity.onStopLoad();
                }else if(msg.what==3){
                    // Rolls back the failed page so the next load-more asks for it again. Example:
                    // dex 4 with arg1 4 returns dex to 3; if onRefresh has meanwhile reset dex to
                    // 1, 1 differs from 4 and dex is left alone.
                    if (activity.dex == msg.arg1) {
                        activity.dex--;
                    }
                    activity.onStopLoad();
                }
            }
        }
    }
    /**
     * Stops both the refresh and the load-more indicators, since the handlers do not track which
     * of the two started the request.
     */
    private void onStopLoad() {
        tranlist1.stopRefresh();//停止刷新
        tranlist1.stopLoadMore();//停止加载
    }
}

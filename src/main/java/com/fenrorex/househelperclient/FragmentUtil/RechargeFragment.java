/*
 * Shows the list of recharge offers from the server and opens a payment screen for the tapped
 * offer. onCreateView sets up the XListView and calls dojson, which sends a signed request on a
 * background thread. The parsed RechargeClass goes to ListHandler on the main thread, which stores
 * the rows in list, builds a new RecharAdapter and stops the refresh indicator. Pull-to-refresh
 * reruns the same request through onRefresh. A tap reads the matching row from list and passes its
 * fields in a Bundle to a fragment obtained by name through getBean.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.RechargeClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RechargeFragment extends BackTitleFragment implements XListView.IXListViewListener {
  XListView rechargelistview;
  RecharAdapter readpter;
  /**
   * Holds the rows of the last successful reply. ListHandler assigns it, and the click listener
   * reads it to find the tapped offer.
   */
  List<RechargeClass.Recharrows> list;
  Gson gson = new Gson();
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.recharge_fragment, null);
    rechargelistview = (XListView) v.findViewById(R.id.rechargelistview);
    setUpTitle(v, "充值");
    rechargelistview.setXListViewListener(this);
    // Only pull-to-refresh is active, which is why onLoadMore can stay empty.
    rechargelistview.setPullLoadEnable(false);
    dojson();
    rechargeclick();
    return v;
  }

  private void rechargeclick() {
    rechargelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Fragment fragment = (Fragment) getBean("RechargetopayFragment");
        Bundle bundle = new Bundle();
        // The XListView puts its refresh header at position 0, so the row index is i - 1: tapping
        // the first offer (position 1) reads list index 0.
        bundle.putString("url", list.get(i - 1).getExplainUrl());
        bundle.putString("paymoney", list.get(i - 1).getPrice());
        bundle.putString("id", list.get(i - 1).getID());
        bundle.putString("linktype", list.get(i - 1).getLinkType());
        // The receiving fragment uses this value as its screen title.
        bundle.putString("title", "充值");
        fragment.setArguments(bundle);
        addFragment(fragment);
      }
    });
  }

  private void dojson() {
    // The request runs off the main thread, and the result reaches the UI only through handler.
    new Thread() {
      public void run() {
        try {
          Sec sec = (Sec) getBean("Sec");
          // The signature is computed over the base map plus the same action and ListType that go
          // into the JSON body, so the two sets of keys must stay in step.
          Map<String, Object> map = sec.getRegulMap();
          map.put("action", "SpecialOfferList");
          map.put("ListType", "2");
          String signStr = sec.getMD5FromMap(map);

          org.json.JSONObject jsonObj = new org.json.JSONObject();
          jsonObj.put("action", "SpecialOfferList");
          jsonObj.put("ListType", "2");
          jsonObj.put("sign", signStr);

          String reply = GetJson.getresultjson(UrlHandler.SpecialOffer, jsonObj.toString());
          // Malformed JSON throws JsonSyntaxException. That path posts an empty Message with a
          // null obj, so ListHandler shows the failure toast and stops the refresh. A
          // JSONException posts nothing, so the indicator keeps spinning.
          RechargeClass json = gson.fromJson(reply, RechargeClass.class);
          Message mm = new Message();
          mm.obj = json;
          handler.sendMessage(mm);
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
          handler.sendMessage(new Message());
        }
      }
    }.start();
  }

  @Override
  public void onRefresh() {
    dojson();
  }

  @Override
  public void onLoadMore() {

  }
  /**
   * The Handler is created during field initialisation, so it binds to the Looper of the thread
   * that constructs the fragment.
   */
  ListHandler handler = new ListHandler(this);

  class ListHandler extends Handler {
    /**
     * A weak reference means a message still queued after the fragment is gone is dropped instead
     * of keeping the fragment in memory.
     */
    WeakReference<RechargeFragment> mActivityReference;

    ListHandler(RechargeFragment activity) {
      mActivityReference = new WeakReference<RechargeFragment>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final RechargeFragment activity = mActivityReference.get();
      if (activity != null) {
        RechargeClass json = (RechargeClass) msg.obj;
        // Success requires a non-null reply with error code "0". A null obj from a parse failure
        // goes to the else branch.
        if (json != null && json.getErrorCode().equals("0")) {
          activity.list = json.getRows();
          // When the reply has no rows, the current adapter is kept, so the rows shown earlier
          // stay on screen.
          if (activity.list.size() != 0) {
            activity.readpter = new RecharAdapter(activity.list, activity.getActivity());
            activity.rechargelistview.setAdapter(activity.readpter);
          }
          // The header shows the time of the last successful load, formatted as year-month-day
          // hours:minutes:seconds.
          activity.rechargelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
          activity.onStopLoad();
        } else {
          showToast("获取失败");
          activity.onStopLoad();
        }
      }
    }
  }

  /**
   * Both the header and footer states are reset, whichever gesture started the load.
   */
  private void onStopLoad() {
    rechargelistview.stopRefresh();
    rechargelistview.stopLoadMore();
  }

  class RecharAdapter extends BaseAdapter {
    List<RechargeClass.Recharrows> list;
    Context context;

    public RecharAdapter(List<RechargeClass.Recharrows> list, Context context) {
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
      // A fresh holder is made on each call. For a recycled view it is replaced by the one stored
      // in the view's tag.
      ViewHolder1 holder = new ViewHolder1();
      if (view == null) {
        // The row layout is inflated and its four views are looked up only once per new row view.
        // Later calls reuse them through the tag.
        view = LayoutInflater.from(context).inflate(R.layout.rechargfragmentitem, null);
        holder.czmoney = (TextView) view.findViewById(R.id.czmoney);
        holder.czname = (TextView) view.findViewById(R.id.czname);
        holder.czneirong = (TextView) view.findViewById(R.id.czneirong);
        holder.rechargeimage = (NetImageView) view.findViewById(R.id.recharimageview);
        view.setTag(holder);
      } else {
        holder = (ViewHolder1) view.getTag();
      }
      holder.czname.setText(list.get(i).getInstrallContent());
      holder.czneirong.setText(list.get(i).getDescription());
      // The price is shown with the yuan unit appended.
      holder.czmoney.setText(list.get(i).getPrice() + "元");
      holder.rechargeimage.setImageUrl(list.get(i).getPhoto(), 1);
      return view;
    }

    class ViewHolder1 {
      TextView czname;
      TextView czneirong;
      NetImageView rechargeimage;
      TextView czmoney;
    }
  }
}

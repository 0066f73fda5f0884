/*
 * Shows the list of workers this account has called before, fetched from the server on a
 * background thread. onCreateView opens a progress dialog and calls indojson, which sets the row
 * click listener and starts a thread that signs a GetHistoryWorkerList request with the token from
 * FuncPartLogin, posts it and parses the reply with Gson. The result, or null, goes as a Message
 * to MyHandler on the main thread, which installs a new PwAdapter or handles the error code, then
 * closes the dialog and the list's refresh state. The row click and the adapter's button both copy
 * a Pworker into the shared worker field through toworker before opening the detail or booking
 * fragment.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.IntoWorkerClass;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以前呼叫的阿姨
 */
public class OldWorkerFragment extends BackTitleFragment implements XListView.IXListViewListener{
    /**
     * Rows from the last reply with error code "0"; set only by MyHandler and read by the row
     * click listener, so it matches what the adapter shows.
     */
    List<IntoWorkerClass.Pworker> list1;
    XListView oldredpagelistview;
    FuncPartLogin fp;
    Gson gson = new Gson();
    PwAdapter pad;
    /**
     * One Worker object that toworker overwrites on every click; the fragment opened next receives
     * this same instance.
     */
    Worker worker = new Worker();
    /**
     * Holds the fragment only through a weak reference, so a reply that arrives late does not keep
     * a closed fragment in memory.
     */
    MyHandler handle = new MyHandler(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intoworker,null);
       // fp must be set before indojson runs, because the background thread reads the token from
       // it.
       fp = (FuncPartLogin)getBean("FuncPartLogin");
        oldredpagelistview = (XListView)v.findViewById(R.id.oldredpagelistview22);
        oldredpagelistview.setXListViewListener(this);
        // Load-more is off because the whole history comes back in one request and onLoadMore does
        // nothing.
        oldredpagelistview.setPullLoadEnable(false);
        startProcessDialog();
        // The first load waits 10 ms before the request; a pull-to-refresh waits 1000 ms.
        indojson(10);
        return v;
    }


    /**
     * Copies the row's fields into the shared worker; Distance gets the fixed value "notto" rather
     * than a value from the row.
     */
    public void toworker(IntoWorkerClass.Pworker pworker) {
        worker.Age = pworker.getAge();
        worker.WorkerID = pworker.getWorkerID();
        worker.WorkManName = pworker.getWorkManName();
        worker.WorkManCode = pworker.getWorkManCode();
        worker.IDCard = pworker.getIDCard();
        worker.Picture = pworker.getPicture();
        worker.Postion = pworker.getPostion();
        worker.WorkerType = pworker.getWorkerType();
        worker.Satisficing = pworker.getSatisficing();
        worker.Hour_price = pworker.getHour_price();
        worker.WorkLength=pworker.getWorkLength();
        worker.ProvinceName=pworker.getProvinceName();
        worker.FranchiseeID=pworker.getFranchiseeID();
        worker.RegAdd=pworker.getRegAdd();
        worker.EstimateNum=pworker.getEstimateNum();
        worker.Distance="notto";
        worker.isCollect = pworker.getIsCollect();
        worker.Sex=pworker.getSex();
        worker.PraiseCount = pworker.getPraiseCount();
        worker.isPraise = pworker.getIsPraise();
        worker.BuildType = pworker.getBuildType();
        worker.typeId = pworker.getTypeID();
    }

    private void indojson(final int time) {
        // The listener is set again on every fetch, replacing the previous one.
        oldredpagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of list1 indices, so the item at position 1 is
                // list1[0].
                toworker(list1.get(i-1));
                // Besides the shared worker, the detail fragment gets the franchisee id and worker
                // id of the clicked row as arguments.
                WorkerDetailInfoFragmnet fragment = WorkerDetailInfoFragmnet.sharedInstance(worker);
                Bundle bundle = new Bundle();
                bundle.putString("franchid", list1.get(i-1).getFranchiseeID());
                bundle.putString("workerid", list1.get(i-1).getWorkerID());
                fragment.setArguments(bundle);
                addFragment(fragment);
            }
        });

        new Thread(){
            @Override
            public void run() {
                try {
                    // Delays the request by time milliseconds; interruption skips the request
                    // entirely.
                    Thread.sleep(time);
                    Sec sec = (Sec)getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    // 阿姨列表action
                    map.put("action", "GetHistoryWorkerList");
                    map.put("token", fp.getToken());
                    // The signature is computed over the regular map plus action and token, so
                    // those two values must be the same in the map and in the JSON body, or the
                    // sign will not match the sent fields.
                    String signStr = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    // header部分
                    jsonObj.put("action", "GetHistoryWorkerList");
                    jsonObj.put("token", fp.getToken());
                    jsonObj.put("sign", signStr);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    // Stays null when the reply is not valid JSON, and the null is still sent so
                    // the handler can close the dialog.
                    IntoWorkerClass json = null;
                    try {
                        json = gson.fromJson(reply, IntoWorkerClass.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    Message mm = new Message();
                    mm.obj = json;
                    handle.sendMessage(mm);
                } catch (JSONException e){
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Ends both the pull-down refresh and the footer load animation of the list.
     */
    private void onStopLoad() {
        oldredpagelistview.stopRefresh();
        oldredpagelistview.stopLoadMore();
    }

    /**
     * Only the exact string "workerrefluse" triggers a reload; any other posted string is ignored.
     */
    public void onEvent(String workertodo) {
        if (workertodo.equals("workerrefluse")) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        indojson(1000);
    }

    @Override
    public void onLoadMore() {}


    /**
     * Binds each Pworker to an intoworkeritem row, reusing recycled rows through a ViewHolder
     * stored in the view's tag.
     */
    class PwAdapter extends BaseAdapter {
        List<IntoWorkerClass.Pworker> list;
        Context context;
        public PwAdapter(List<IntoWorkerClass.Pworker> list, Context context){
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
            ViewHolder hand = null;
            // A row is inflated and its views looked up only when the list offers no recycled
            // view.
            if(view == null){
                hand = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.intoworkeritem,null);
                hand.name=(TextView)view.findViewById(R.id.name);
                hand.namew=(TextView)view.findViewById(R.id.namew);
                hand.monerpersons=(TextView)view.findViewById(R.id.moneyperson1);
                hand.personaddres=(TextView)view.findViewById(R.id.personaddr);
                hand.ages=(TextView)view.findViewById(R.id.ages);
                hand.num=(TextView)view.findViewById(R.id.num);
                hand.numbers=(TextView)view.findViewById(R.id.numbers);
                hand.dianji=(TextView)view.findViewById(R.id.dianjito);
                hand.rabar=(RatingBar)view.findViewById(R.id.ratingbarinto);
                hand.tosaydood=(TextView)view.findViewById(R.id.tosaydood);
                hand.workerimage=(NetImageView)view.findViewById(R.id.workerimage1);
                hand.dianjito=(TextView)view.findViewById(R.id.dianjito);
                hand.seximage =(ImageView)view.findViewById(R.id.seximage);
                view.setTag(hand);
            }else{
                hand = (ViewHolder)view.getTag();
            }
            String hour = list.get(i).getHour_price();
            // Cuts the price at its last '.', so "35.00" shows as "35"; the price must contain a
            // '.' for this substring to succeed.
            hour=hour.substring(0,hour.lastIndexOf('.'));
            hand.name.setText(list.get(i).getWorkManName());
            hand.namew.setText(list.get(i).getWorkerType());
            hand.monerpersons.setText(hour);
            hand.personaddres.setText(list.get(i).getProvinceName());
            hand.ages.setText(list.get(i).getAge());
            hand.tosaydood.setText(list.get(i).getPraiseCount());
            hand.num.setText(list.get(i).getEstimateNum());
            hand.numbers.setText(list.get(i).getSatisficing());
            // Satisficing must be a numeric string; "4.5" is parsed to 4.5 and set as the rating.
            Float num1 =Float.parseFloat(list.get(i).getSatisficing());
            hand.rabar.setRating(num1);
            // "1" shows the boy icon; any other value shows the girl icon.
            if(list.get(i).getSex().equals("1")){
                hand.seximage.setImageResource(R.drawable.boy);
            }else{
                hand.seximage.setImageResource(R.drawable.girl);
            }
            hand.ages.setText(list.get(i).getAge());
            String image = list.get(i).getPicture();
            // A non-null picture is used as a URL only when its trimmed text has no space, e.g. "a
            // b.jpg" falls to the default drawable; null uses the fixed fallback URL.
            if(image == null || image.trim().indexOf(" ") == -1) {
                if (image != null) {
                    hand.workerimage.setImageUrl(image, 1);
                } else {
                    hand.workerimage.setImageUrl("http://203.0.113.27:9000/UpLoad/WorkerPic/2015-06-17/20150617204243954A.jpg", 1);
                }

            }else{
                hand.workerimage.setImageResource(R.drawable.map_header_default);
            }
            // The listener is set on every bind so a recycled row books the worker at its current
            // position i.
            hand.dianjito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toworker(list.get(i));
                    BookFirstFragment fragment = BookFirstFragment.sharedInstance(worker);
                    addFragment(fragment);
                }
            });
            return view;
        }
    }
    /**
     * Caches a row's child views; dianji and dianjito both point to R.id.dianjito, and only
     * dianjito gets a listener.
     */
    public static class ViewHolder{
        TextView name;
        TextView namew;
        TextView monerpersons;
        TextView personaddres;
        ImageView seximage;
        TextView ages;
        TextView num;
        TextView numbers;
        TextView dianji;
        RatingBar rabar;
        TextView tosaydood;
        NetImageView workerimage;
        TextView dianjito;
    }
    /**
     * Runs the reply on the thread whose looper the handler was built on; if the fragment has been
     * collected, the message is dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<OldWorkerFragment> mActivityReference;
        MyHandler(OldWorkerFragment activity) {
            mActivityReference= new WeakReference<OldWorkerFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OldWorkerFragment activity = mActivityReference.get();
            if (activity != null) {
                IntoWorkerClass json = (IntoWorkerClass)msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Error code "0" is success: a new adapter replaces the old one on every reply,
                // even when the rows are empty.
                if(json.getErrorCode().equals("0")){
                    activity.list1 = json.getRows();
                    activity.pad = activity.new PwAdapter(activity.list1,activity.getActivity());
                    activity.oldredpagelistview.setAdapter(activity.pad);
                    // With no rows, the toast is shown and the method returns before the refresh
                    // time is updated.
                    if(activity.list1.size()==0){
                        Toast.makeText(activity.getActivity(),"还没有任何工人",Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                    activity.stopProcessDialog();
                }else if(json.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                    //清空Token
                    FuncPartLogin fl = (FuncPartLogin)activity.getBean("FuncPartLogin");
                    fl.setPhoneToken("","");
                    LoginFragment.showLogin(activity);
                    EventBus.getDefault().post("notlogin");

                }else{
                    Toast.makeText(activity.getActivity(),json.getErrorMsg(),Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }

                activity.stopProcessDialog();
                // The HH field gives a 24-hour hour.
                activity.oldredpagelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();
            }
        }
    }
}

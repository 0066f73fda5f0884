/*
 * Shows the user's collected workers in a pull-to-refresh list and opens detail or booking pages
 * from it. indojson starts a background thread that signs a "GetCollectionWorkerList" request with
 * the stored token, posts it, parses the reply with Gson and sends it to MyHandler. MyHandler runs
 * on the Looper of the thread that built the fragment, fills list1, builds a new PwAdapter, or
 * handles the error codes. Row taps and each row's button copy one entry into the shared worker
 * field through toworker before passing it on. Pull-to-refresh and the "workerrefluse" event both
 * rerun the request after 1000 ms.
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
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InToWorkerFragment extends BackTitleFragment implements XListView.IXListViewListener{
    /**
     * Used from the background request thread to parse the reply.
     */
    Gson gson = new Gson();
    FuncPartLogin fp;
    XListView oldredpagelistview;
    PwAdapter pad;
    /**
     * A single instance that toworker overwrites on every tap; that same object is handed to the
     * next page.
     */
    Worker worker = new Worker();

    MyHandler handle = new MyHandler(this);
    /**
     * Holds the fragment weakly so a queued reply does not keep a destroyed fragment alive; once
     * the fragment is collected, the reply is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<InToWorkerFragment> mActivityReference;
        MyHandler(InToWorkerFragment activity) {
            mActivityReference= new WeakReference<InToWorkerFragment>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final InToWorkerFragment activity = mActivityReference.get();
            if (activity != null ) {
                // Gson returns null for a null or empty reply, and that case only stops the dialog
                // and the refresh indicators.
                IntoWorkerClass json = (IntoWorkerClass)msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Error code "0" means success; the null check comes first so a missing code falls
                // to the final else instead of throwing.
                if( json.getErrorCode()!=null && json.getErrorCode().equals("0")) {
                    activity.list1= json.getRows();
                    // An empty result hides the list and returns before a new adapter is set. The
                    // refresh time is not updated.
                    if(activity.list1.size()==0){
                        Toast.makeText(activity.getActivity(), "还没有收藏任何工人",Toast.LENGTH_LONG).show();
                        activity.oldredpagelistview.setVisibility(View.GONE);
                        activity.stopProcessDialog();
                        activity.onStopLoad();

                        return;
                    }
                    activity.oldredpagelistview.setVisibility(View.VISIBLE);
                    // Each successful load builds a fresh adapter over the new rows instead of
                    // updating the old one.
                    activity.pad = Objects.requireNonNull(activity).new PwAdapter(activity.list1,activity.getActivity());
                    activity.oldredpagelistview.setAdapter(activity.pad);
                    activity.stopProcessDialog();
                }else if(json.getErrorCode()!=null && json.getErrorCode().equals("1")){
                    Toast.makeText(activity.getActivity(),R.string.toast_account_login_other_place , Toast.LENGTH_LONG).show();
                    FuncPartLogin fp= (FuncPartLogin) activity.getBean("FuncPartLogin");
                    fp.setPhoneToken("","");
                    LoginFragment.showLogin(activity);
                    EventBus.getDefault().post("notlogin");
                }else{
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(),Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                // Reached only after success or code "1"; those two paths also stamp the refresh
                // time.
                activity.stopProcessDialog();
                activity.oldredpagelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                activity.onStopLoad();
            }
        }
    }
    /**
     * Rows of the last successful reply, which the item click listener indexes.
     */
    List<IntoWorkerClass.Pworker> list1;
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView name;
        TextView namew;
        TextView monerpersons;
        TextView personaddres;
        TextView ages;
        NetImageView workerimage;
        TextView num;
        TextView numbers;
        TextView tosaydood;
        TextView dianji;
        TextView dianjito;
        RatingBar rabar;
        ImageView seximage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.intoworker, null);
        fp= (FuncPartLogin) getBean("FuncPartLogin");
        oldredpagelistview = (XListView) v.findViewById(R.id.oldredpagelistview22);
        oldredpagelistview.setXListViewListener( this);
        // The whole collection arrives in one request, so load-more is switched off.
        oldredpagelistview.setPullLoadEnable(false);
        startProcessDialog();
        // The first load waits only 10 ms, while refreshes wait 1000 ms.
        indojson(10);
        return v;
    }

    /**
     * Copies every field the next pages read. Distance gets the fixed value "notto" and isCollect
     * gets "1", since each row here comes from the collection list.
     */
    public void toworker(IntoWorkerClass.Pworker worker1) {
        worker.Age=worker1.getAge();
        worker.WorkerID=worker1.getWorkerID();
        worker.WorkManName = worker1.getWorkManName();
        worker.WorkManCode=worker1.getWorkManCode();
        worker.IDCard=worker1.getIDCard();
        worker.Picture=worker1.getPicture();
        worker.Postion=worker1.getPostion();
        worker.WorkerType=worker1.getWorkerType();
        worker.Satisficing= worker1.getSatisficing();
        worker.Hour_price= worker1.getHour_price();
        worker.WorkLength=worker1.getWorkLength();
        worker.ProvinceName= worker1.getProvinceName();
        worker.FranchiseeID= worker1.getFranchiseeID();
        worker.RegAdd= worker1.getRegAdd();
        worker.EstimateNum= worker1.getEstimateNum();
        worker.Distance= "notto";
        worker.isCollect ="1";
        worker.Sex =worker1.getSex();
        worker.PraiseCount= worker1.getPraiseCount();
        worker.isPraise= worker1.getIsPraise();
        worker.BuildType=worker1.getBuildType();
        worker.typeId= worker1.getTypeID();
    }

    /**
     * time is the delay in milliseconds before the request; the item click listener is set again
     * on every call with the same behaviour.
     */
    private void indojson(final int time) {
        oldredpagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position is shifted by one, so position 1 maps to list1.get(0).
                toworker( list1.get(i-1));
                // The detail page gets the shared worker plus a bundle with the franchisee and
                // worker IDs.
                WorkerDetailInfoFragmnet fragment = WorkerDetailInfoFragmnet.sharedInstance(worker);
                Bundle bundle = new Bundle();  //new一个Bundle对象
                bundle.putString("franchid", list1.get(i - 1).getFranchiseeID());  //在Bundle中放入你要传递的数据
                bundle.putString("workerid", list1.get(i - 1).getWorkerID());  //在Bundle中放入你要传递的数据
                fragment.setArguments(bundle);  //在Fragment中设置参数传递过去；
                addFragment(fragment);
            }
        });

        // Every call starts its own thread, so overlapping refreshes each post a reply, and the
        // handler processes them in the order they arrive.
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    Sec sec = (Sec) getBean("Sec");
                    // The base map from Sec gets action and token and is signed; the JSON body
                    // carries the same two values plus that signature.
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetCollectionWorkerList");
                    map.put("token", fp.getToken());

                    String signStr = sec.getMD5FromMap(map);

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetCollectionWorkerList");
                    jsonObj.put("token", fp.getToken());
                    jsonObj.put("sign", signStr);
                    // A blocking network call, which is why it runs off the main thread.
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    IntoWorkerClass json = gson.fromJson(reply, IntoWorkerClass.class);

                    android.os.Message mm = new android.os.Message();
                    mm.obj = json;
                    handle.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Ends both the pull-refresh and the load-more indicators; it is called on every handler exit
     * path.
     */
    private void onStopLoad(){
        this.oldredpagelistview.stopRefresh();
        this.oldredpagelistview.stopLoadMore();
    }

    /**
     * Non-static so the row buttons can call toworker and addFragment on the fragment.
     */
    class PwAdapter extends BaseAdapter {
        List<IntoWorkerClass.Pworker> list;
        Context context;

        public PwAdapter(List<IntoWorkerClass.Pworker> list, Context context) {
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
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder hand;
            // A recycled row reuses the holder stored in its tag.
            if (view == null) {
                hand = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.intoworkeritem, null);
                hand.name = (TextView) view.findViewById(R.id.name);
                hand.namew=(TextView)view.findViewById(R.id.namew);
                hand.monerpersons = (TextView) view.findViewById(R.id.moneyperson1);
                hand.personaddres = (TextView) view.findViewById(R.id.personaddr);
                hand.ages = (TextView) view.findViewById(R.id.ages);
                hand.num= (TextView)view.findViewById(R.id.num);
                hand.numbers= (TextView)view.findViewById(R.id.numbers);
                hand.rabar = (RatingBar) view.findViewById(R.id.ratingbarinto);
                hand.workerimage = (NetImageView) view.findViewById(R.id.workerimage1);
                hand.dianjito = (TextView) view.findViewById(R.id.dianjito);
                hand.tosaydood=(TextView)view.findViewById(R.id.tosaydood);
                hand.seximage=(ImageView)view.findViewById(R.id.seximage);
                view.setTag(hand);
            }else {
                hand = (ViewHolder)view.getTag();
            }
            hand.name.setText(list.get(i).getWorkManName());
            hand.namew.setText(list.get(i).getWorkerType());
            String hour =list.get(i).getHour_price();
            // Cuts from the last '.', e.g. "80.00" gives "80". The price must contain a '.',
            // because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
            hour=hour.substring(0, (hour.lastIndexOf('.')));
            hand.monerpersons.setText(hour);
            hand.personaddres.setText(list.get(i).getProvinceName());
            hand.tosaydood.setText(list.get(i).getPraiseCount());
            hand.num.setText(list.get(i).getEstimateNum());
            hand.numbers.setText(list.get(i).getSatisficing());
            // Satisficing is shown as text and also parsed for the rating bar; a non-numeric value
            // throws NumberFormatException.
            Float num1= Float.parseFloat(list.get(i).getSatisficing());
            hand.rabar.setRating(num1);
            // Sex "1" shows the boy icon, and any other value shows the girl icon.
            if(list.get(i).getSex().equals("1")){
                hand.seximage.setImageResource(R.drawable.boy);
            }else {
                hand.seximage.setImageResource(R.drawable.girl);
            }
            hand.ages.setText(list.get(i).getAge());
            String image =list.get(i).getPicture();
            // A null picture, or one containing a space or "%]" after trimming, falls back to the
            // default header image.
            if(image==null){
                hand.workerimage.setImageResource(R.drawable.map_header_default);
            } else if (image.trim().indexOf(" ") != -1 || image.trim().indexOf("%]") != -1) {
                hand.workerimage.setImageResource(R.drawable.map_header_default);
            }else {
                hand.workerimage.setImageUrl(image, 1);
            }
            // The listener is reattached on every bind so a recycled row books the worker at its
            // current position.
            hand.dianjito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toworker( list.get(i));
                    BookFirstFragment fragment= BookFirstFragment.sharedInstance(worker);
                    addFragment(fragment);
                }
            });
            return view;
        }
    }
    /**
     * Only the "workerrefluse" string triggers a reload; other String events are ignored.
     */
    public void onEvent(String workertodo){
        if(workertodo.equals("workerrefluse")) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        indojson(1000);
    }

    @Override
    public void onLoadMore() {

    }
}

/*
 * Shows one worker's profile card, a seven-day booking grid and a paged list of that worker's
 * evaluations, and lets the user favorite, praise or book the worker. The worker object comes in
 * through sharedInstance, and the franchise and worker ids come through the argument bundle.
 * onCreateView binds the card, fetches the first evaluation page and wires the tab, praise,
 * favorite and booking clicks. Each network call runs on a new Thread that builds a JSON request
 * with a sign value from Sec, parses the reply with Gson and posts it to one of four
 * weak-reference Handlers, which update the views on the main thread. Favorite and praise state
 * live in the int flags dointo (100/101) and saygood (50/51), and the shown praise count moves
 * through EventBus string events handled in onEvent.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Entity.EntityWorkerSchedule;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Event.HHEventWorker;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartWorker;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Http.WorkerExchange;
import com.fenrorex.househelperclient.Model.Deletebean;
import com.fenrorex.househelperclient.Model.Dotime;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.Model.WorkerEvaluation;
import com.fenrorex.househelperclient.Model.WorkerpingjiaClass;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Util.UtilDate;
import com.fenrorex.househelperclient.Xlist.XListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing XListView.IXListViewListener makes the evaluation list's pull-down gesture call
 * onRefresh and its pull-up gesture call onLoadMore.
 */
public class WorkerDetailInfoFragmnet extends BackTitleFragment implements XListView.IXListViewListener {
    /**
     * Posted on the default EventBus right after each praise or favorite click, before the server
     * has replied.
     */
    public static final String REFRESH_WORKER_DATA = "REFRESH_WORKER_DATA";
    NetImageView workerimage;
    /**
     * Rows shown in the evaluation list. MyHandlerpingjia replaces the whole list on each
     * first-page load, and LoadMoreHandler appends later pages to the same object the adapter
     * holds.
     */
    List<WorkerpingjiaClass.Workerpj> wlist;
    WorkerPingjiaAdapter workeradapter;
    XListView workerlistview;
    RelativeLayout pingjiarela;
    ImageView notmessvisi;
    /**
     * Praise count parsed from worker.PraiseCount in UpdateOverlayView, then raised or lowered by
     * onEvent so the label changes without another fetch.
     */
    int aa;
    /**
     * Read from the "franchid" argument and sent only as FranchiseeID in the schedule request.
     */
    String franchid;
    View right_pingjia;
    /**
     * Current year as text, passed to the booking fragment with the chosen grid cell.
     */
    String year1;
    ImageView  goodtosay ;
    TextView dianzanzong ;
    TextView data1;
    TextView data2;
    TextView data3;
    GridView gridView;
    TextView data4;
    TextView data5;
    TextView data6;
    TextView data7;
    TextView week1;
    TextView week2;
    TextView week3;
    TextView week4;
    TextView week5;
    TextView week6;
    TextView week7;
    /**
     * Current hour minus 12, as returned by HotelTimeTest. It is positive only from 13:00 on, and
     * then the grid and header start one day later (Dotime day 2..8 instead of 1..7).
     */
    int flg;
    SimpleAdapter sadapt;
    /**
     * Used only by the pull-to-refresh listener to turn the number of loaded evaluations into the
     * next page number.
     */
    static final int PING_JIA_PAGE_SIZE = 10;//每一页评价数
    /**
     * Cleared in onEventMainThread when an evaluation event tagged CLEAR arrives.
     */
    boolean mHttpProcess = false;
    private View mRootView = null;
    /**
     * Set only by sharedInstance. UpdateOverlayView reads its fields during onCreateView, so it
     * must be present before the view is built.
     */
    private Worker mWorker = null;
    Gson gson = new Gson();
    /**
     * Zero-based page index for evaluation requests. It is reset to 0 on refresh and tab clicks,
     * incremented inside the onLoadMore thread, and decremented again when that page fails.
     */
    int dex = 0;
    HotelTimeTest htt = new HotelTimeTest();
    /**
     * The 21 grid cells, rebuilt by MyHandler on each schedule reply. A click position indexes
     * this list directly.
     */
    List<Dateto> list;//属性数组；
    /**
     * One map per grid cell with the key "image1" holding a drawable id, in the shape
     * SimpleAdapter expects.
     */
    List<Map<String,Object>> listad;//gridview显示
    MyHandler handle=new MyHandler(this);
    MyHandlerpingjia workerhandle=new MyHandlerpingjia(this);
    Dointohandle dointohandle = new Dointohandle(this);
    //收藏开关
    int dointo = 100;
    /**
     * 50 means not praised and 51 means praised, with the same request-then-toggle pattern as
     * dointo.
     */
    int   saygood = 50;
    String workerid;
    String ww;
    //图钉
    private View mOverlayViewBottomPart = null;
    TextView mWorkName = null;
    TextView mWorkType = null;
    TextView mWorkHourPrice = null;
    TextView mWorkProvienceName = null;
    TextView mWorkAge = null;
    TextView mWorkServeTime = null;
    RatingBar mWorkPinjia = null;
    TextView mWorkPinjiaNum = null;
    TextView mWorkCode = null;
    TextView mWorkLength = null;
    TextView mWorkDist = null;
    TextView mWorkRegAdd = null;
    ImageView mWorkShoucang = null;
    private PullToRefreshListView mPullRefreshListView;
    private BaseAdapter mPullRefreshListViewInnerBaseAdapter;
    TextView mArrangementTitle;
    View mArrangementTitleLine;
    TextView mPinjiaTitle;
    View mPinjiaTitleLine;
    View mPinjiaPart;

    /**
     * Pull-to-refresh handler for the evaluation list. Pulling the header requests page "1",
     * pulling the footer requests the page after those already held, and with an empty login token
     * the gesture is simply finished without a request.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mPullRefreshListViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current moment as an abbreviated date and time for the "last updated"
            // label on the refresh header.
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            WorkerExchange exchange = (WorkerExchange) getBean("WorkerExchange");
            FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
            // The header is shown for a pull-down and the footer for a pull-up, which decides
            // between reloading from the first page and loading the next one.
            if (mPullRefreshListView.isHeaderShown()) {
                if (!login.getToken().equals("")) {
                    exchange.requstGetWorkerEvaluateInfo(WorkerEvaluation.UPDATE, login.getToken(), 500, "1", mWorker.WorkerID);
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
            } else if (mPullRefreshListView.isFooterShown()) {
                if (!login.getToken().equals("")) {
                    Map<String, WorkerEvaluation> map = funcPartWorker.getWorkerEvaluationMap();
                    // The next page number is held count divided by page size, plus one. For
                    // example, 25 stored evaluations give 25 / 10 + 1 = 3, and 20 give 20 / 10 + 1
                    // = 3 as well.
                    String pageIndex = String.valueOf(map.size() / PING_JIA_PAGE_SIZE + 1);
                    exchange.requstGetWorkerEvaluateInfo(WorkerEvaluation.UPDATE, login.getToken(), 500, pageIndex, mWorker.WorkerID);
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        }
    };

    /**
     * Builds the screen. initOverlay must run before UpdateOverlayView and intodotime, because
     * both write into views it looks up, and flg must be set before intodotime reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.newworkerdetailinfofragment, null);
        workerlistview=(XListView) mRootView.findViewById(R.id.pingjialistview);
        // Computed once per view creation, so a screen left open across noon keeps the day range
        // it started with.
        flg = htt.IsAfternoon(Calendar.getInstance().getTime().getHours());
        // Registers this fragment for the XListView refresh and load-more callbacks and turns on
        // the load-more footer.
        workerlistview.setXListViewListener(this);
        workerlistview.setPullLoadEnable(true);
        Time t=new Time();
        t.setToNow(); // 取得系统时间。
        year1 = t.year+"";
        // Arguments are required here. franchid and workerid come only from this bundle, and every
        // request in this class sends workerid.
        Bundle bundle = getArguments();
        franchid = bundle.getString("franchid");
        workerid = bundle.getString("workerid");
        setUpTitle(mRootView, "工人详情");
        // Besides finding views and setting listeners, initOverlay also starts the first
        // evaluation fetch with page 0.
        initOverlay(mRootView);

        Log.d("ss",""+mWorker);
        UpdateOverlayView(mWorker);
        intodotime();
        gridView = (GridView) mRootView.findViewById(R.id.gridview1);
        // The grid lists start empty. MyHandler fills them and sets the adapter only after the
        // arrangement tab is clicked and the schedule reply arrives.
        list = new ArrayList<>();
        listad= new ArrayList<>();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picks the action from the cell's drawable: red means already booked and gray
                // means the worker is resting, and both show a toast. Any other cell opens
                // booking.
                if(list.get(i).getPic()==R.drawable.red_big)
                {
                    Toast.makeText(getActivity(), "该时间段已被预约", Toast.LENGTH_LONG).show();
                }
                else if(list.get(i).getPic()==R.drawable.gray_big)
                {
                    Toast.makeText(getActivity(), "工人暂时休息", Toast.LENGTH_LONG).show();
                }
                else{

                    BookFirstFragment fragment =BookFirstFragment.sharedInstance(mWorker);
                    Bundle bundle = new Bundle();
                    bundle.putString("data",list.get(i).getData());
                    // Only the start hour of the slot is passed. For example, "12-16" gives
                    // substring(0,2) = "12", which becomes "12:00".
                    bundle.putString("time",list.get(i).getTime().substring(0,2)+":00");
                    bundle.putString("week",list.get(i).getWeek());
                    bundle.putString("year",year1);
                    fragment.setArguments(bundle);
                    addFragment(fragment);

                }
            }
        });

    return mRootView;
    }

    /**
     * Loads one page of evaluations for workerid on a new thread and hands the parsed reply to
     * workerhandle with what 1. Only JSONException is caught here. While the fragment is attached,
     * MyHandlerpingjia stops the progress dialog on each path it handles.
     */
    public void dopingjiajson(final int index) {

        Thread t = new Thread() {
            @Override
            public void run() {
                try {
               startProcessDialog();
                    String token= getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                            Context.MODE_PRIVATE).getString("token", "");
                    Sec     sec = (Sec) getBean("Sec");
                    // The sign is computed over Sec's base map plus these four entries, and the
                    // JSON body repeats the same four keys and values with the sign added, so any
                    // change to a field must be made in both places.
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetWorkerEvaluateInfo");
                    map.put("token",token);
                    map.put("PageIndex",index+"");
                    map.put("WorkerId",workerid);
                    String sign = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetWorkerEvaluateInfo");
                    jsonObj.put("token", token);
                    jsonObj.put("PageIndex",index+"");
                    jsonObj.put("WorkerId",workerid);
                    jsonObj.put("sign", sign);
                    // Blocking request on this worker thread. If Gson yields null,
                    // MyHandlerpingjia only stops the dialog and the load animations.
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    WorkerpingjiaClass json =gson.fromJson(reply,WorkerpingjiaClass.class);

                    Message mm = new Message();
                        mm.obj = json;
                        mm.what = 1;
                        workerhandle.sendMessage(mm);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    //秒级时间戳字符串转换为日期字符串
    public  String TimeStamp2Date(String timestampString, String formats){
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    /**
     * The only place mWorker is set. Callers must also set the argument bundle with franchid and
     * workerid before the fragment is shown.
     */
    public static WorkerDetailInfoFragmnet sharedInstance(Worker worker) {
        WorkerDetailInfoFragmnet f = new WorkerDetailInfoFragmnet();
        f.mWorker = worker;
        return f;
    }

    /**
     * The 21 cells are laid out row by row as three time slots of seven days each. Slot is i / 7
     * and day is i % 7, so i = 9 is "12-16" on the third day.
     */
    String []time={"08-12","08-12","08-12","08-12","08-12","08-12","08-12","12-16","12-16","12-16","12-16","12-16","12-16","12-16","16-20","16-20","16-20","16-20","16-20","16-20","16-20"};
    /**
     * Day labels for the afternoon layout (Dotime day 2..8), repeated for each of the three slots.
     * They are built when the fragment is constructed. MyHandler matches them by exact string
     * equality against busy dates formatted as "MM-dd".
     */
    String []data={Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7),Dotime.day(8),Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7),Dotime.day(8),Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7),Dotime.day(8)};
    /**
     * Day labels for the before-afternoon layout (Dotime day 1..7), in the same 3 x 7 order as
     * data.
     */
    String  datasmall[]={Dotime.day(1),Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7),Dotime.day(1),Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7),Dotime.day(1),Dotime.day(2),Dotime.day(3),Dotime.day(4),Dotime.day(5),Dotime.day(6),Dotime.day(7)};
    /**
     * Weekday names parallel to data, index for index.
     */
    String []week={UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7)),UtilDate.getWeekString(Dotime.weekday(8)),UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7)),UtilDate.getWeekString(Dotime.weekday(8)),UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7)),UtilDate.getWeekString(Dotime.weekday(8))};
    /**
     * Weekday names parallel to datasmall, index for index.
     */
    String []weeksmall={UtilDate.getWeekString(Dotime.weekday(1)),UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7)),UtilDate.getWeekString(Dotime.weekday(1)),UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7)),UtilDate.getWeekString(Dotime.weekday(1)),UtilDate.getWeekString(Dotime.weekday(2)),UtilDate.getWeekString(Dotime.weekday(3)),UtilDate.getWeekString(Dotime.weekday(4)),UtilDate.getWeekString(Dotime.weekday(5)),UtilDate.getWeekString(Dotime.weekday(6)),UtilDate.getWeekString(Dotime.weekday(7))};

    // 根据工人的忙碌时间生成21个预约时间格
    static class MyHandler    extends Handler{
        /**
         * A weak reference lets a closed fragment be collected while a reply is still queued.
         * Messages that arrive after that are dropped.
         */
        WeakReference<WorkerDetailInfoFragmnet> mActivityReference;
        MyHandler(WorkerDetailInfoFragmnet activity) {
            mActivityReference = new WeakReference<WorkerDetailInfoFragmnet>(activity);
        }
        /**
         * For each of the 21 cells, every busy entry is compared with the cell. Each comparison
         * rewrites the cell's time, date and week, and may rewrite its pic, so a later entry can
         * overwrite the colour an earlier one set. An entry with status "3" sets green even when
         * its date and slot differ from the cell's. Cells that no entry colours keep Dateto's
         * initial pic.
         */
        public void handleMessage(Message msg) {
            final WorkerDetailInfoFragmnet activity = mActivityReference.get();
            if (activity != null) {
            EntityWorkerSchedule json = (EntityWorkerSchedule) msg.obj;
            if (json == null) {
                return;
            }
            if (json.errorCode.equals("0")) {
             List<EntityWorkerSchedule.ObjectWorkerBusyDate> list1 = json.listBusyDate;
                activity.list.clear();
                if(list1.size()!=0){
                for (int i = 0; i < 21; i++) {
                    final Dateto doto = new Dateto();
                    // The flg test picks the same day range as intodotime, so the grid columns
                    // line up with the header labels.
                    if (activity.flg > 0) {
                        for (int f = 0; f < list1.size(); f++) {
                            String status = list1.get(f).status;  //1 == 已预约    2 === 已休息
                            String datatime = list1.get(f).timeQuantum; //时间段
                           String year = activity.TimeStamp2Date(list1.get(f).busyBeginDate, "yyyy-MM-dd HH:mm");
                           String mouth = activity.TimeStamp2Date(list1.get(f).busyBeginDate, "MM-dd");
                            // "09" matches none of the slot strings, so an entry whose timeQuantum
                            // is not "1", "2" or "3" never matches a cell by date and slot.
                            String gg = "09";
                            if (datatime.equals("1")) {
                                gg = "08-12";
                            } else if (datatime.equals("2")) {
                                gg = "12-16";
                            } else if (datatime.equals("3")) {
                                gg = "16-20";
                            }
                            // A cell turns red only when the date, the slot and status "1" all
                            // match. For example, an entry for the cell's date with timeQuantum
                            // "2" and status "1" marks i = 7..13 on that date.
                            if (    activity.data[i].equals(mouth) && activity.time[i].equals(gg) && status.equals("1")) {
                                //红色===预约了
                                doto.setTime(activity.time[i]);
                                doto.setData(activity.data[i]);
                                doto.setWeek(activity.week[i]);
                                doto.setPic(R.drawable.red_big);
                            } else {
                                doto.setTime(activity.time[i]);
                                doto.setData(activity.data[i]);
                                doto.setWeek(activity.week[i]);
                                if ( activity.data[i].equals(mouth) && activity.time[i].equals(gg) && status.equals("2")) {
                                    //灰色===休息了
                                    doto.setPic(R.drawable.gray_big);
                                } else if (status.equals("3")) {
                                    //绿色
                                    doto.setPic(R.drawable.greey_big);
                                }
                            }
                        }
                    } else {
                        for (int f = 0; f < list1.size(); f++) {
                            String stac = list1.get(f).status;  //1 == 已预约    2 === 已休息
                            String datatime = list1.get(f).timeQuantum;   //时间段
                            String mouth = activity.TimeStamp2Date(list1.get(f).busyBeginDate, "MM-dd");
                            String gg = "09";
                            if (datatime.equals("1")) {
                                gg = "08-12";
                            } else if (datatime.equals("2")) {
                                gg = "12-16";
                            } else if (datatime.equals("3")) {
                                gg = "16-20";
                            }
                            if (activity.datasmall[i].equals(mouth) &&  activity.time[i].equals(gg) && stac.equals("1")) {
                                //红色===预约了
                                doto.setTime(activity.time[i]);
                                doto.setData(activity.datasmall[i]);
                                doto.setWeek(activity.weeksmall[i]);
                                doto.setPic(R.drawable.red_big);
                            } else {
                                doto.setTime(activity.time[i]);
                                doto.setData(activity.datasmall[i]);
                                doto.setWeek(activity.weeksmall[i]);
                                if ( activity.datasmall[i].equals(mouth) &&  activity.time[i].equals(gg) && stac.equals("2")) {
                                    //灰色===休息了
                                    doto.setPic(R.drawable.gray_big);
                                } else if (stac.equals("3")) {
                                    //绿色
                                    doto.setPic(R.drawable.greey_big);
                                }
                            }
                        }
                    }
                    activity.list.add(doto);
                }}
                else
                {
                    // With no busy entries, all 21 cells are green, using the same day range
                    // choice as above.
                    for (int i = 0; i < 21; i++) {
                        final Dateto doto = new Dateto();
                        if (activity.flg > 0) {
                            doto.setTime(activity.time[i]);
                            doto.setData(activity.data[i]);
                            doto.setWeek(activity.week[i]);
                            doto.setPic(R.drawable.greey_big);
                        } else {
                            doto.setTime(activity.time[i]);
                            doto.setData(activity.datasmall[i]);
                            doto.setWeek(activity.weeksmall[i]);
                            doto.setPic(R.drawable.greey_big);
                        }
                        activity.list.add(doto);
                    }
                }
                // A new SimpleAdapter is built on each reply from the freshly rebuilt listad,
                // binding "image1" to the imagegrad view of each grid item.
                activity.sadapt = new SimpleAdapter(activity.getActivity(), activity.getdate(), R.layout.gradviewitem, new String[]{"image1"}, new int[]{R.id.imagegrad});
                activity.gridView.setAdapter(activity.sadapt);
            }
            else if (json.errorCode.equals("1")) {
                Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                LoginFragment.showLogin(activity);
            } else Toast.makeText(activity.getActivity(), json.errorMsg, Toast.LENGTH_LONG).show();
        }}}
    //查看当前时间---是否超过中午12点
    public class HotelTimeTest {
        /**
         * Returns the hour minus 12. For example, 9 gives -3, 12 gives 0 and 15 gives 3. Callers
         * treat only a value above zero as afternoon, so 12:xx still uses the day 1..7 layout.
         */
        private int IsAfternoon(int currentTime) {
            System.out.println(currentTime);
            return currentTime-12;
        }
    }
    /**
     * Refills the shared listad in place, one map per cell, in the same order as list. Positions
     * clicked in the grid therefore map back to the same Dateto.
     */
    private List<Map<String, Object>> getdate(){
        listad.clear();
        for(int i=0;i<list.size();i++)
        {
            Map<String, Object> map=new HashMap<>();
            map.put("image1",list.get(i).getPic());
            listad.add(map);
        }
        return listad;
    }

    /**
     * Handles replies to Dointoview. what 1 is a favorite reply and any other value is a praise
     * reply. A null reply re-enables both buttons and does nothing else.
     */
    static class Dointohandle    extends Handler{
        WeakReference<WorkerDetailInfoFragmnet> mActivityReference;
        Dointohandle(WorkerDetailInfoFragmnet activity) {
            mActivityReference = new WeakReference<WorkerDetailInfoFragmnet>(activity);
        }
        public void handleMessage(Message msg) {
            final WorkerDetailInfoFragmnet activity = mActivityReference.get();
            if (activity != null && activity.getActivity() != null) {
            Deletebean json = (Deletebean) msg.obj;
            if (json == null) {
                activity.mWorkShoucang.setEnabled(true);
                activity.goodtosay.setEnabled(true);
                return;
            }
            int mm = msg.what;
            // Posted for every non-null reply, whether or not the server reported success.
            EventBus.getDefault().post("workerrefluse");
            if (mm == 1) {
                activity.mWorkShoucang.setEnabled(true);
                if (json.getErrorCode().equals("0")) {
                    // The flag is toggled only on success. The icon was already switched
                    // optimistically in the click listener.
                    if (activity.dointo == 100) {
                        Toast.makeText(activity.getActivity(), "收藏成功", Toast.LENGTH_LONG).show();
                        activity.dointo = 101;

                    } else if (activity.dointo == 101) {
                        Toast.makeText(activity.getActivity(), "取消收藏", Toast.LENGTH_LONG).show();
                        activity.dointo = 100;
                    }
                }
              else
                if (json.getErrorCode().equals("2")) {
                    Toast.makeText(activity.getActivity(), "该工人已收藏", Toast.LENGTH_LONG).show();
                    activity.dointo = 101;
                }
                else Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();

            } else   {
                if (json.getErrorCode().equals("0")) {
                    if (activity.saygood==50) {
                        activity.showToast("点赞成功");
                        // These events reach onEvent, which adds or removes one from aa and
                        // redraws the praise count label.
                        EventBus.getDefault().post("dianzanOk");
                        activity.saygood=51;
                        activity.goodtosay.setEnabled(true);

                    }
                    else if(activity.saygood==51){
                        activity.showToast("取消点赞");
                        EventBus.getDefault().post("dianzannotOk");
                        activity.saygood=50;
                        activity.goodtosay.setEnabled(true);
                      }
                         }
                        else{


                            Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                            activity.goodtosay.setEnabled(true);
                        }
                    }
           }
        }
    }
    /*
   * 预约
   *
   * */
    private void intodotime() {
        if (flg > 0){
            System.out.println("已经超过12点了"+flg);
            data1.setText(Dotime.day(2));
            data2.setText(Dotime.day(3));
            data3.setText(Dotime.day(4));
            data4.setText(Dotime.day(5));
            data5.setText(Dotime.day(6));
            data6.setText(Dotime.day(7));
            data7.setText(Dotime.day(8));

            week1.setText(UtilDate.getWeekString(Dotime.weekday(2)));
            week2.setText(UtilDate.getWeekString(Dotime.weekday(3)));
            week3.setText(UtilDate.getWeekString(Dotime.weekday(4)));
            week4.setText(UtilDate.getWeekString(Dotime.weekday(5)));
            week5.setText(UtilDate.getWeekString(Dotime.weekday(6)));
            week6.setText(UtilDate.getWeekString(Dotime.weekday(7)));
            week7.setText(UtilDate.getWeekString(Dotime.weekday(8)));
        }else{
            System.out.println("不到12点"+flg);
            data1.setText(Dotime.day(1));
            data2.setText(Dotime.day(2));
            data3.setText(Dotime.day(3));
            data4.setText(Dotime.day(4));
            data5.setText(Dotime.day(5));
            data6.setText(Dotime.day(6));
            data7.setText(Dotime.day(7));

            week1.setText(UtilDate.getWeekString(Dotime.weekday(1)));
            week2.setText(UtilDate.getWeekString(Dotime.weekday(2)));
            week3.setText(UtilDate.getWeekString(Dotime.weekday(3)));
            week4.setText(UtilDate.getWeekString(Dotime.weekday(4)));
            week5.setText(UtilDate.getWeekString(Dotime.weekday(5)));
            week6.setText(UtilDate.getWeekString(Dotime.weekday(6)));
            week7.setText(UtilDate.getWeekString(Dotime.weekday(7)));
        }
    }
    /*
       * 检查是能否能预约 和已经预约过的
       * 1 == 已预约    2 === 已休息
       * */
    private void intdo() {

        SimpleDateFormat    formatter = new SimpleDateFormat    ("yyyy年MM月dd日  HH:mm");
        Date    curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The formatted current time is taken on the calling thread and captured as final, so the
        // request carries the moment of the click rather than the moment the thread runs.
        final String    str = formatter.format(curDate);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String token= getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                            Context.MODE_PRIVATE).getString("token", "");
                    Sec     sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetWorkerOrderTimeList");
                    map.put("token",token);
                    map.put("WorkTime",str);
                    map.put("FranchiseeID",franchid);
                    map.put("WorkerId",workerid);
                    String sign = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetWorkerOrderTimeList");
                    jsonObj.put("token", token);
                    jsonObj.put("WorkTime",str);
                    jsonObj.put("FranchiseeID",franchid);
                    jsonObj.put("WorkerId",workerid);
                    jsonObj.put("sign", sign);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    EntityWorkerSchedule json =gson.fromJson(reply,EntityWorkerSchedule.class);
                    Message mm = new Message();
                    mm.obj = json;
                    mm.what = 1;
                    handle.sendMessage(mm);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    /*
   * 收藏/点赞接口
   * */
    public void Dointoview(final String indo, final String action, final int number) {

        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String token= getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                            Context.MODE_PRIVATE).getString("token", "");
                    Sec     sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", action);
                    map.put("token", token);
                    map.put("Type", indo);
                    map.put("WorkerID", workerid);
                    String sign = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", action);
                    jsonObj.put("token", token);
                    jsonObj.put("Type", indo);
                    jsonObj.put("WorkerID", workerid);
                    jsonObj.put("sign", sign);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    Deletebean json = gson.fromJson(reply,Deletebean.class);
                    Message mm = new Message();
                    mm.obj = json;
                    mm.what = number;
                    dointohandle.sendMessage(mm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    /**
     * Fills the profile card from the worker and sets saygood and dointo from the worker's
     * isPraise and isCollect fields. Several fields are parsed without checks, so a malformed
     * value throws during onCreateView.
     */
    private void UpdateOverlayView(Worker worker) {
        mWorkName.setText(worker.WorkManName);
        mWorkType.setText(worker.WorkerType);
        // The arrangement tab is hidden unless both BuildType and typeId are "1". For example,
        // BuildType "1" with typeId "2" hides it.
        if(!(worker.BuildType.equals("1")) || !(worker.typeId.equals("1"))){
        mArrangementTitle.setVisibility(View.GONE);
        mArrangementTitleLine.setBackgroundColor(Color.parseColor("#ffbb00"));
        mPinjiaTitle.setEnabled(false);}
        String hour=worker.Hour_price;
        // Drops everything from the last dot onward. For example, "35.00" becomes "35". A price
        // with no dot gives substring(0, -1), which throws StringIndexOutOfBoundsException.
        hour = hour.substring(0,hour.lastIndexOf('.'));

        mWorkHourPrice.setText(hour);
        mWorkProvienceName.setText(worker.ProvinceName);
        mWorkServeTime.setText(worker.EstimateNum+"次");
        mWorkPinjiaNum.setText(worker.Satisficing);
        // Satisficing must be numeric text, because it is both shown as text and parsed as a float
        // for the rating bar.
        mWorkPinjia.setRating(Float.parseFloat(worker.Satisficing));
        mWorkCode.setText(worker.WorkManCode);
        mWorkLength.setText(worker.WorkLength);
        dianzanzong.setText(worker.PraiseCount);
      String imageurl = worker.Picture;
       // Seeds the praise counter that onEvent later adjusts. A non-numeric PraiseCount throws
       // NumberFormatException.
       aa =Integer.parseInt(worker.PraiseCount);
            // A picture string that still contains a space after trimming, such as "a b.jpg",
            // shows the default header image instead of being loaded.
            if( imageurl.trim().indexOf(" ")==-1)
                workerimage.setImageUrl(worker.Picture,1);
         else
                workerimage.setImageResource(R.drawable.map_header_default);
        // "1" shows the male sign and any other non-null value shows the female sign. A null Sex
        // leaves the age label untouched.
        if(worker.Sex!=null){
         if(worker.Sex.equals("1"))
         {
           mWorkAge.setText("♂"+worker.Age);
         }
         else
         {
            mWorkAge.setText("♀"+worker.Age);
         }
        }
    if(worker.isPraise.equals("0")){
        goodtosay.setImageResource(R.drawable.good_no);
            saygood =50;
        }
   else
    {    goodtosay.setImageResource(R.drawable.good_yes);
        saygood =51;
    }

    if(worker.isCollect.equals("0")){
        mWorkShoucang.setImageResource(R.drawable.shouc_no);
        dointo=100;
    }
    else
    {
        mWorkShoucang.setImageResource(R.drawable.shouc_yes);
        dointo=101;
    }
        // The value "notto" hides the distance. Anything else must parse as a float in kilometres.
        if(worker.Distance.equals("notto"))
        {
        mWorkDist.setVisibility(View.GONE);
        }
     else{
      	float dist = Float.parseFloat(worker.Distance);
          if(dist<1f)
         {
          // Under one kilometre the value is shown in whole metres, truncated. For example, 0.3456
          // km becomes (int) 345.6 = 345 m.
          int	dist2=(int) (dist*1000);
	mWorkDist.setText("距离你"+dist2+"m");
}else
        {
          // From one kilometre up, one decimal place is shown. For example, 2.34 becomes "2.3km"
          // and 12 becomes "12.0km".
          mWorkDist.setText("距离你"+new DecimalFormat(".0").format(dist)+"km");
        }
    }
        mWorkRegAdd.setText(worker.RegAdd);

    }
    /**
     * Looks up every view the other methods write into, shows the evaluation tab as selected, and
     * starts loading page 0. It then wires the tab, praise, favorite, evaluation-link and booking
     * clicks.
     */
    private void initOverlay(View rootView) {
        mOverlayViewBottomPart = rootView.findViewById(R.id.map_OverlayViewBottomPart);
        mWorkName = (TextView) rootView.findViewById(R.id.map_worker_name);
        mWorkType = (TextView) rootView.findViewById(R.id.map_worker_type);
        mWorkHourPrice = (TextView) rootView.findViewById(R.id.map_hour_price);
        mWorkProvienceName = (TextView) rootView.findViewById(R.id.map_provience_name);
        mWorkAge = (TextView) rootView.findViewById(R.id.map_worker_age);
        mWorkServeTime = (TextView) rootView.findViewById(R.id.map_worker_serve_times);
        mWorkPinjia = (RatingBar) rootView.findViewById(R.id.map_worker_pingjia);
        mWorkPinjiaNum = (TextView) rootView.findViewById(R.id.map_worker_pingjia_num);
        notmessvisi=(ImageView) rootView. findViewById(R.id.notmessvisi);
        pingjiarela=(RelativeLayout) rootView. findViewById(R.id.pingjiarela);


        mWorkCode = (TextView) rootView.findViewById(R.id.map_worder_code);
        mWorkLength = (TextView) rootView.findViewById(R.id.map_worker_length);
        mWorkDist = (TextView) rootView.findViewById(R.id.map_worker_dist);
        mWorkShoucang = (ImageView) rootView.findViewById(R.id.map_worker_shoucang);

        mWorkRegAdd = (TextView) rootView.findViewById(R.id.map_worker_regAdd);
        mArrangementTitle = (TextView) rootView.findViewById(R.id.map_arrange_title);
        mArrangementTitleLine = rootView.findViewById(R.id.map_arrange_title_line);
        mPinjiaTitle = (TextView) rootView.findViewById(R.id.map_pingjia_title);
        mPinjiaTitleLine = rootView.findViewById(R.id.map_pingjia_title_line);

            goodtosay= (ImageView) rootView.findViewById(R.id.goodtosay);
            dianzanzong =(TextView) rootView.findViewById(R.id.dianzanzong);


             workerimage= (NetImageView) rootView.findViewById(R.id.workerimage);

        right_pingjia =rootView.findViewById(R.id.right_pingjia);

        data1 = (TextView) rootView.findViewById(R.id.data1);
        data2 = (TextView) rootView.findViewById(R.id.data2);
        data3 = (TextView) rootView.findViewById(R.id.data3);
        data4 = (TextView) rootView.findViewById(R.id.data4);
        data5 = (TextView) rootView.findViewById(R.id.data5);
        data6 = (TextView) rootView.findViewById(R.id.data6);
        data7 = (TextView) rootView.findViewById(R.id.data7);


        week1= (TextView) rootView.findViewById(R.id.week1);
        week2= (TextView) rootView.findViewById(R.id.week2);
        week3= (TextView) rootView.findViewById(R.id.week3);
        week4= (TextView) rootView.findViewById(R.id.week4);
        week5= (TextView) rootView.findViewById(R.id.week5);
        week6= (TextView) rootView.findViewById(R.id.week6);
        week7= (TextView) rootView.findViewById(R.id.week7);

        // The evaluation tab is the starting tab, so its styling and first fetch happen here. The
        // same steps repeat in mPinjiaTitleOnClickListener.
        dex =0;
        mPinjiaTitle.setTextColor(Color.parseColor("#ffbb00"));
        mPinjiaTitle.setBackgroundColor(Color.WHITE);
        mArrangementTitle.setTextColor(Color.parseColor("#999999"));
        mArrangementTitleLine.setBackgroundColor(Color.parseColor("#c8c7c5"));
       mPinjiaTitleLine.setBackgroundColor(Color.parseColor("#ffbb00"));
        dopingjiajson(dex);
        mArrangementTitle.setOnClickListener(mArrangementTitleOnClickListener);
        mPinjiaTitle.setOnClickListener(mPinjiaTitleOnClickListener);
        mWorkShoucang.setOnClickListener(doIntoonClicklistener);
        mPinjiaPart = rootView.findViewById(R.id.map_pinjia);
        // The button is disabled and its icon switched before the reply arrives. Dointohandle
        // re-enables it on each reply, and on success it flips saygood to match the new icon.
        goodtosay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(saygood==50)
                {
                    goodtosay.setEnabled(false);
                    Dointoview("1","CreateWorkerPraise",2);
                  goodtosay.setImageResource(R.drawable.good_yes);
                }
                else
                {
                    goodtosay.setEnabled(false);
                    Dointoview("2","CreateWorkerPraise",2);
                     goodtosay.setImageResource(R.drawable.good_no);
                }
               EventBus.getDefault().post(REFRESH_WORKER_DATA);

            }
        });

     pingjiarela.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
           // Opens the fragment registered as "WorkerNotEvaluate", passing the worker id under the
           // key "workid".
           Fragment f = (Fragment) getBean("WorkerNotEvaluate");
           Bundle bundle = new Bundle();
           bundle.putString("workid",workerid);
             f.setArguments(bundle);
           addFragment(f);

         }
     });
        // 下单
        View bookBt = rootView.findViewById(R.id.map_book_bt);
        // Booking from this button opens BookFirstFragment with only the worker, without the date,
        // time, week and year a grid cell would pass.
        bookBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookFirstFragment f =BookFirstFragment.sharedInstance(mWorker);
                addFragment(f);
            }
        });
    }
    /**
     * Shows the arrangement tab. It styles the tab headers, shows mPinjiaPart, hides
     * right_pingjia, refreshes the header labels and requests the schedule again on every click.
     */
    View.OnClickListener mArrangementTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mArrangementTitle.setTextColor(Color.parseColor("#ffbb00"));
            mArrangementTitle.setBackgroundColor(Color.WHITE);
            mPinjiaTitle.setTextColor(Color.parseColor("#999999"));
            mArrangementTitleLine.setBackgroundColor(Color.parseColor("#ffbb00"));
           mPinjiaTitleLine.setBackgroundColor(Color.parseColor("#c8c7c5"));
            mPinjiaPart.setVisibility(View.VISIBLE);
            right_pingjia.setVisibility(View.GONE);
        intodotime();
            intdo();
        }
    };

    /**
     * Shows the evaluation tab again from page 0. mPinjiaPart is made INVISIBLE rather than GONE,
     * so it still takes up layout space.
     */
    View.OnClickListener mPinjiaTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dex =0;
            mPinjiaTitle.setTextColor(Color.parseColor("#ffbb00"));
            mPinjiaTitle.setBackgroundColor(Color.WHITE);
            mArrangementTitle.setTextColor(Color.parseColor("#999999"));
            mArrangementTitleLine.setBackgroundColor(Color.parseColor("#c8c7c5"));
          mPinjiaTitleLine.setBackgroundColor(Color.parseColor("#ffbb00"));
            right_pingjia.setVisibility(View.VISIBLE);
            mPinjiaPart.setVisibility(View.INVISIBLE);
            dopingjiajson(dex);

        }
    };

    /**
     * Toggles the favorite with the same pattern as the praise button. If dointo is neither 100
     * nor 101, no request is sent and the button stays enabled, but the refresh event is still
     * posted.
     */
    View.OnClickListener doIntoonClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dointo == 100) {
                mWorkShoucang.setEnabled(false);
                Dointoview("1", "CollectionWorker", 1);
                mWorkShoucang.setImageResource(R.drawable.shouc_yes);
            } else if (dointo == 101) {
                mWorkShoucang.setEnabled(false);
                Dointoview("2", "CollectionWorker", 1);
                mWorkShoucang.setImageResource(R.drawable.shouc_no);
            }
            EventBus.getDefault().post(REFRESH_WORKER_DATA);
        }
    };
    /**
     * On the first call, gets the adapter bean with the activity as its context and attaches it
     * without finishing the refresh. Later calls notify that adapter and end the pull-to-refresh
     * animation.
     */
    private void PullRefreshListViewUpdate() {
        if (mPullRefreshListViewInnerBaseAdapter == null) {
            mPullRefreshListViewInnerBaseAdapter = (BaseAdapter) getBean("BaiduMapEvaluationListViewAdapter", "Context", getActivity());
            ListView actualListView = mPullRefreshListView.getRefreshableView();
            actualListView.setAdapter(mPullRefreshListViewInnerBaseAdapter);
        } else {
            mPullRefreshListViewInnerBaseAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }
    /**
     * Called on the main thread for evaluation events. The progress dialog and mHttpProcess are
     * reset only for events tagged CLEAR, whatever the result.
     */
    public void onEventMainThread(HHEventWorker.GetWorkEvaluationEvent event) {
        if (event.Result) {
            PullRefreshListViewUpdate();
        } else showToast(event.Err);
        if ((int) event.Tag == WorkerEvaluation.CLEAR) {
            stopProcessDialog();
            mHttpProcess = false;
        }
    }
    /**
     * Adjusts and redraws the praise count for the two praise events. Any other string, such as
     * "workerrefluse", is ignored.
     */
    public void onEvent(String todosome){
        if(todosome.equals("dianzanOk")){
        aa++;
      dianzanzong.setText(aa+"");
        }
        else if(todosome.equals("dianzannotOk")){
            aa--;
            dianzanzong.setText(aa+"");
        }
    }


    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    /**
     * The handler onLoadMore reports to. It is separate from workerhandle, so load-more pages
     * append instead of replacing the list.
     */
    LoadMoreHandler handler = new LoadMoreHandler(this);
    /**
     * what 1 appends the rows and refreshes the list. what 2 means no more rows, and what 3 a
     * failed page. All stop the load animations.
     */
    static class LoadMoreHandler extends Handler {
        /**
         * Weak reference, as in the other handlers, so queued load-more results are dropped once
         * the fragment is gone.
         */
        WeakReference<WorkerDetailInfoFragmnet> mActivityReference;

        LoadMoreHandler(WorkerDetailInfoFragmnet activity) {
            mActivityReference = new WeakReference<WorkerDetailInfoFragmnet>(activity);
        }

        /**
         * what 1 needs wlist and workeradapter, which MyHandlerpingjia sets only after a non-empty
         * first page.
         */
        public void handleMessage(Message msg) {
            final WorkerDetailInfoFragmnet activity = mActivityReference.get();

            if (activity != null) {
                WorkerpingjiaClass obj = (WorkerpingjiaClass) msg.obj;
                if (msg.what == 1) {
                    activity.wlist.addAll(obj.getRows());
                    activity.workeradapter.notifyDataSetChanged();
                    activity.onStopLoad();
                } else if (msg.what == 2) {
                    Toast.makeText(activity.getActivity(), "已全部加载完", Toast.LENGTH_LONG).show();
                    activity.onStopLoad();
                } else if (msg.what == 3) {
                    activity.onStopLoad();
                }
            }

        }
    };
    /**
     * Applies a first-page evaluation reply. It replaces wlist and the adapter, or shows the
     * empty-state view, and on each handled path it stops the progress dialog and the XListView
     * animations.
     */
    static class     MyHandlerpingjia extends Handler{
        WeakReference<WorkerDetailInfoFragmnet> mActivityReference;
        MyHandlerpingjia(WorkerDetailInfoFragmnet activity) {
            mActivityReference = new WeakReference<WorkerDetailInfoFragmnet>(activity);
        }
        public void handleMessage(Message msg) {
            final WorkerDetailInfoFragmnet activity = mActivityReference.get();
            if (activity != null && activity.getActivity() != null) {
                WorkerpingjiaClass json = (WorkerpingjiaClass) msg.obj;
                if (json == null) {
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                if (json.getErrorCode().equals("0")) {
                    // The adapter gets the same list object as wlist, which is why LoadMoreHandler
                    // can append to wlist and only needs to notify the adapter.
                    activity.wlist = json.getRows();
                    if (activity.wlist.size() != 0) {
                        activity.workeradapter = activity.new WorkerPingjiaAdapter(activity.wlist, activity.getActivity());
                        activity.workerlistview.setAdapter(activity.workeradapter);
                    } else {
                        activity.notmessvisi.setVisibility(View.VISIBLE);
                        activity.pingjiarela.setVisibility(View.GONE);
                        activity.showToast("当前还没有任何评价");
                    }
                } else {
                    // Code "1" clears the stored phone and token, opens login and posts
                    // "notlogin". It then falls through to the common cleanup below, unlike other
                    // error codes, which return early without updating the refresh time.
                    if (json.getErrorCode().equals("1"))
                    {
                                    /*账号在其他客户端登陆处理方法*/
                        Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                        FuncPartLogin userInfo = (FuncPartLogin) activity.getBean("FuncPartLogin");
                        userInfo.setPhoneToken("", "");
                        LoginFragment.showLogin(activity);
                        EventBus.getDefault().post("notlogin");
                    }
                    else {
                        activity.showToast(json.getErrorMsg());
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                        return;
                    }
                }
                activity.stopProcessDialog();
                // Only replies with code "0" or "1" reach this point and stamp the refresh time.
                activity.workerlistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString());
                activity.onStopLoad();
            }

        }
    };
    @Override
    public void onRefresh() {
        dex =0;
        dopingjiajson(dex);
    }

    @Override
    public void onLoadMore() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // The page index is advanced before the request so the request carries the new
                    // value, and a failed page decrements it again.
                    dex++;
                    String token= getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                            Context.MODE_PRIVATE).getString("token", "");
                    Sec     sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "GetWorkerEvaluateInfo");
                    map.put("token",token);
                    map.put("PageIndex",dex+"");
                    map.put("WorkerId",workerid);
                    String sign = sec.getMD5FromMap(map);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "GetWorkerEvaluateInfo");
                    jsonObj.put("token", token);
                    jsonObj.put("PageIndex",dex+"");
                    jsonObj.put("WorkerId",workerid);
                    jsonObj.put("sign", sign);
                    String reply = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
                    WorkerpingjiaClass json =gson.fromJson(reply,WorkerpingjiaClass.class);
                    // A failed page is rolled back and sends what 3, which only stops the
                    // load-more footer.
                    if (json != null && "0".equals(json.getErrorCode())) {
                        if (json.getRows().size() != 0) {
                            // LoadMoreHandler appends the new rows to wlist, the list the
                            // adapter reads from, and notifies the adapter.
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
                        dex--;
                        handler.sendEmptyMessage(3);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();
    }
    /**
     * Both animations are stopped whichever gesture started the load, so one call serves refresh,
     * load-more and error paths.
     */
    private void onStopLoad() {
        workerlistview.stopRefresh();
        workerlistview.stopLoadMore();
    }
    /**
     * An inner class rather than static, so getView can call the fragment's TimeStamp2Date.
     */
    class WorkerPingjiaAdapter extends BaseAdapter {
        List<WorkerpingjiaClass.Workerpj> list;
        Context context;

        public WorkerPingjiaAdapter(List<WorkerpingjiaClass.Workerpj> list, Context context) {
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
            // Row views are reused. A new row is inflated only when no recycled view is given, and
            // its looked-up views are kept in the tag.
            ViewHolder holder = null;

            if (view == null) {

                view = LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.newworker_pingjiaitem, null);
                holder = new ViewHolder();
                holder.workerbar = (RatingBar) view
                        .findViewById(R.id.worker_pingjia);


                holder.workerdatil = (TextView) view
                        .findViewById(R.id.pingjiadatil);
                holder.workertime = (TextView) view
                        .findViewById(R.id.workertime);
                holder.workervalue = (TextView) view
                        .findViewById(R.id.workervalue);
                holder.goodtoimageview=(ImageView)view.findViewById(R.id.goodtoimageview);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String time = TimeStamp2Date(list.get(i).getDate(), "yyyy-MM-dd  HH:mm");
            // Satisficing must be numeric text. The value sets both the rating bar and the icon: 4
            // or more gives the good icon, at least 3 but under 4 the middle one (3.5 gives
            // goodzhong), and anything lower the poor one.
            Float flot=Float.parseFloat(list.get(i).getSatisficing());
            if(flot>=4){
            holder.goodtoimageview.setImageResource(R.drawable.good);
}
    else if(flot>=3&& flot<4) {
        holder.goodtoimageview.setImageResource(R.drawable.goodzhong);
    }else {
        holder.goodtoimageview.setImageResource(R.drawable.goodcha);
    }

            holder.workervalue.setText(list.get(i).getValuer());
            holder.workertime.setText(time);
            holder.workerdatil.setText(list.get(i).getMsg());
            holder.workerbar.setRating(flot);
            return view;
        }
        /**
         * Caches the five views of one row so a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView workerdatil;
            RatingBar workerbar;
            TextView workertime;
            TextView workervalue;
            ImageView goodtoimageview;
        }

    }

}

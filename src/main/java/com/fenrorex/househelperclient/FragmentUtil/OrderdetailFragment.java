/*
 * Shows the detail screen for one order. onCreateView binds the views and reads the order code and
 * an optional unpaid amount from the fragment arguments, then intview wires the expand and call
 * buttons and starts dosomejson. dosomejson builds a signed request on a background thread, parses
 * the reply with Gson into a PersonOdermain and posts it to MyHandler. MyHandler, which holds the
 * fragment only weakly, fills in the payment totals, the package and add-item rows built by
 * generateSingleLayout, the worker card, the five-step progress bar, and the completion,
 * evaluation or refund parts. onEvent and onEventMainThread rerun the same fetch, and numberto
 * keeps those reruns from adding the dynamic rows a second time.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.WorkerDetailInfoFragmnet;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ExpandAnimation;
import com.fenrorex.househelperclient.Model.PersonOdermain;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderdetailFragment extends BackTitleFragment {
    // 动态布局ID
    private static int id = 100;
    /**
     * Raw praise count string copied from the first worker record by MyHandler and shown in
     * xiangzong.
     */
    private String praiseCount;
    /**
     * Integer form of praiseCount; toworker copies it into Worker.PraiseCount, so it holds the
     * value from the most recent parsed reply.
     */
    int praiseCountValue ;
    ImageView goimage;               //箭头标志点击展开
    LinearLayout xiangqlayout;         //隐藏部分布局
    TextView xiangqing;              //详情
    LinearLayout imagetop;            //点击箭头部分

    // 判断 当前是否是展开状态的标志
    int flot=0;
    //电话图片
    ImageView detailcall;
    //订单进度图片
    ImageView piector1,piector2, piector3, piector4,piector5;
    TextView persontext1,persontext2,persontext3,persontext4,persontext5;
    //中间文字

    TextView tvname,personworks,personmoney,personadd,personage
    ,whitsize,number1,xiangzong,oktime,time_now,num_now
    ,hongbao,waitpay,allmoney,  havedowm  ,youhui,havetime,tuikuan
            ,havehongb,time_mouth,time_mouth1, time_mouth2,tuimoney,distory,todogetout;
    ImageView   firstline,twoline,threeline,fourline, quxiao;
    RelativeLayout km2;
    RelativeLayout             havapaymoney;
    //巡检评价
    TextView pingjianum,pingjianeirong;
    //评价主体
    LinearLayout evaluezhu;
    RatingBar ratingb,ratingbings;
    //线、底部
    View view1;
    PersonOdermain  worker1 = new PersonOdermain();
    /**
     * Reused Worker instance that toworker fills from the first worker record just before it is
     * handed to WorkerDetailInfoFragmnet.
     */
    Worker worker = new Worker();
   RelativeLayout tuikuan1;
    /**
     * Add-item entries of the current order, set by MyHandler and turned into rows inside zengl.
     */
    List<PersonOdermain.Rowss.Additem> list1;
    //订单详情
    List<PersonOdermain.Rowss.Suititem> list3;
    /**
     * Payment records of the order; MyHandler scans them for the cash red-packet entry and sums
     * their PayMoney values.
     */
    List<PersonOdermain.Rowss.Paylist >  listred;
    //辅料更多 巡检，保姆主体部分
    LinearLayout neirongzhu,notp,zengjia;
    //巡检更多
    LinearLayout zengl,personwork;
    RelativeLayout redmoney,waitpayrelate;
    NetImageView     timenow21,workerimage;
    private String token;
    Gson gson = new Gson();
    /**
     * Handler that receives the parsed reply from the fetch thread; it keeps only a weak reference
     * to this fragment.
     */
    MyHandler mHandler=new MyHandler(this);
    //默认 辅料
    int numberto;
    /**
     * ordercode identifies the order in the request; notpay is the unpaid amount string from the
     * arguments, parsed as a float later and may be null.
     */
    String ordercode,notpay;
    /**
     * Inflates order_detail, binds every view field, reads the arguments and then calls intview,
     * which starts the network fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //也就是在 这个类 无论几处 公用 图 随着订单号 显示
        View v = inflater.inflate(R.layout.order_detail,null);
        // Signature image view, filled only when the order state is service completed.
        timenow21=(NetImageView)v.findViewById(R.id.webviewqianming);

        // 为 5 时添加套餐和增项条目
         numberto=5;
        // Red-packet row, made visible by MyHandler only when a payment record named as a cash red
        // packet exists.
        redmoney=(RelativeLayout)v.findViewById(R.id.redmoney);
         waitpay=(TextView)v.findViewById(R.id.waitpay);//待支付
        waitpayrelate=(RelativeLayout)v.findViewById(R.id.waitrelative);//待支付的relatineliayout
         xiangzong=(TextView)v.findViewById(R.id.xiangzong);  //好评的数量
         ratingb=(RatingBar)v.findViewById(R.id.app_ratingbar);//顶部评价星级
         ratingbings=(RatingBar)v.findViewById(R.id.ratingbars);//巡检星级
         // The closing parenthesis on the next line belongs to this findViewById call.
         neirongzhu=(LinearLayout)v.findViewById(R.id.neirongzhu //辅料详情主体部分
        );

        // The following views make up the worker card, which is shown only when the reply contains
        // worker records.
        tvname = (TextView) v.findViewById(R.id.tvname);//巡检名字
        personworks=(TextView)v.findViewById(R.id.personworks);//巡检工种
       personmoney=(TextView)v.findViewById(R.id.moneyperson);// 巡检价格
       personadd=(TextView)v.findViewById(R.id.personadd);  //巡检地址

       personage=(TextView)v.findViewById(R.id. age1);//巡检年岁
      whitsize=  (TextView)v.findViewById(R.id.whitsize);//评价数量
      number1=  (TextView)v.findViewById(R.id.number);//评价星级
      zengl=(LinearLayout )v.findViewById(R.id.zenglayout);     //辅料中 增项详情


        // Money views: total, amount already paid, and red-packet note.
        allmoney=(TextView)v.findViewById(R.id.allmoney);
        havedowm=(TextView)v.findViewById(R.id.havedowm) ;
        hongbao=(TextView)v.findViewById(R.id.hongbao) ;
        youhui=(TextView)v.findViewById(R.id.youhui);
        tuikuan=(TextView)v.findViewById(R.id.tuikuan);
       havehongb=(TextView)v.findViewById(R.id.havehongb);
       // Service time, address and contact, filled from the first ServerInfo record at the end of
       // MyHandler.
       time_mouth=(TextView)v.findViewById(R.id.time_mouth);  //上门时间间内容
       time_mouth1=(TextView)v.findViewById(R.id.time_mouth1);   //上门地址
       time_mouth2=(TextView)v.findViewById(R.id.time_mouth2);  //联系人手机
        xiangqing=(TextView)v.findViewById(R.id.xiangqing);
        // Tapping imagetop toggles the collapsible xiangqlayout section, see intview.
        imagetop =(LinearLayout)v.findViewById(R.id.imagetop);
        xiangqlayout=(LinearLayout)v.findViewById(R.id.xiangqlayout);
        detailcall=(ImageView)v.findViewById(R.id.detail_call);
        // The five progress step icons; MyHandler swaps in the highlighted images up to the
        // current order state.
        piector1=(ImageView)v.findViewById(R.id.piector1);
        piector2=(ImageView)v.findViewById(R.id.piector2);
        piector3=(ImageView)v.findViewById(R.id.piector3);
        piector4=(ImageView)v.findViewById(R.id.piector4);
        piector5=(ImageView)v.findViewById(R.id.piector5);
        // Labels under the five steps; only the label of the current step is turned black.
        persontext1=(TextView)v.findViewById(R.id.persontext1);
        persontext2=(TextView)v.findViewById(R.id.persontext2);
        persontext3=(TextView)v.findViewById(R.id.persontext3);
        persontext4=(TextView)v.findViewById(R.id.persontext4);
        persontext5=(TextView)v.findViewById(R.id.persontext5);
        // Evaluation block, shown only for completed orders whose IsAvailable flag is "1".
        evaluezhu=(LinearLayout)v.findViewById(R.id.evalumzhu);
        pingjianum=(TextView)v.findViewById(R.id.pingjianum);//评论num
        pingjianeirong=(TextView)v.findViewById(R.id.pingjianeirong);//评论内容
        // 下单时间
        havetime=(TextView)v.findViewById(R.id.havetime);
        // 订单号
        num_now= (TextView)v.findViewById(R.id.num_now);
        //服务内容
        time_now= (TextView)v.findViewById(R.id.time_now1);
        // first and oklinear are fields declared further down in this class; first is hidden for
        // cancelled orders.
        first=(LinearLayout)v.findViewById(R.id.first);
        // 已完成 已取消
        quxiao=(ImageView)v.findViewById(R.id.quxiao);
        //线
        view1 = v.findViewById(R.id.view1);
        //服务完成的底部时间
        oktime=(TextView)v.findViewById(R.id.oktime);
        // Completion time row, shown only for completed orders.
        oklinear=(LinearLayout)v.findViewById(R.id.oklinear);
        //退款部分
        tuikuan1=(RelativeLayout)v.findViewById(R.id.tuikuan1);
        //退款状态
        tuimoney=(TextView)v.findViewById(R.id.tuimoney);

        // Worker card container, clickable to open the worker detail page.
        personwork=(LinearLayout)v.findViewById(R.id.personwork);
        goimage=(ImageView)v.findViewById(R.id.goimage);
        havapaymoney=(RelativeLayout)v.findViewById(R.id.havapaymoney);
        // Distance row, shown only while the worker is on the way.
        km2=(RelativeLayout)v.findViewById(R.id.km2);
        distory=(TextView) v.findViewById(R.id.distance1);
        //巡检头像
         workerimage=(NetImageView)v.findViewById(R.id.workerimage);
        // 待支付

        notp=(LinearLayout)v.findViewById(R.id.notpay1);
        // The four connector line images between the progress steps, turned yellow up to the
        // current state.
        todogetout=(TextView)v.findViewById(R.id.todogetout);
        firstline=(ImageView)v.findViewById(R.id.firstline);
        twoline=(ImageView)v.findViewById(R.id.twoline);
        threeline=(ImageView)v.findViewById(R.id.threeline);
        fourline=(ImageView)v.findViewById(R.id.fourline);
        //传过来的值
        Bundle bundle = getArguments();
        // Arguments must be present: "code" supplies the order code, while "notpay" may be absent,
        // which leaves the unpaid block hidden.
        ordercode=bundle.getString("code");
        notpay=bundle.getString("notpay");
        // setUpTitle comes from BackTitleFragment and sets the screen title on the inflated view.
        setUpTitle(v, "订单详情");
        // Wiring and the fetch run after all views are bound, because the handler writes to these
        // fields.
        intview();
        return v;
    }
    /**
     * Opens an HTTP connection on the calling thread and returns true only for a 200 response; any
     * malformed URL or I/O error leaves the result false. The connection is always released in the
     * finally block. Nothing in this class calls it.
     */
    public boolean checkURL(String path) {
        boolean value = false;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection)url.openConnection();
            int code = conn.getResponseCode();
            System.out.println(">>>>>>>>>>>>>>>> " + code + " <<<<<<<<<<<<<<<<<<");
            if (code != 200) {
                value = false;
            } else {
                value = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return value;
    }
    //运行方法 通过不同的判断 显示不同的东西
    private void intview(){

            // Both branches start the same 500 ms ExpandAnimation on xiangqlayout; they differ
            // only in the label, the arrow image and the new flot value, so flot alone records
            // which of the two states was applied last.
            imagetop.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                        //判断
                    if(flot==0){
                        xiangqing.setText("展开详情");
                        goimage.setImageResource(R.drawable.up);
                        ExpandAnimation expandAni = new ExpandAnimation(xiangqlayout, 500);
                        xiangqlayout.startAnimation(expandAni);
                        flot=1;
                    }else{
                        xiangqing.setText("收起详情");
                        goimage.setImageResource(R.drawable.top);
                        // 第一个代表控件   第二个代表 动画时间
                        ExpandAnimation expandAni = new ExpandAnimation(xiangqlayout, 500);
                        xiangqlayout.startAnimation(expandAni);
                        flot=0;
                    }
                }
            });

     // The call button gets a DialogFragment from the base class's getBean lookup and shows it
     // with an empty tag.
     detailcall.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             DialogFragment dialogFragment = (DialogFragment)getBean("CallDialogFragment");
             FragmentManager fm = getFragmentManager();
             dialogFragment.show(fm,"");
         }
     });
        // The fetch starts only after the listeners are set, so the screen is interactive while
        // the request runs.
        dosomejson();
    }
    /**
     * Reads the saved token, then on a new thread signs and sends the order detail request and
     * passes the parsed reply to mHandler. It runs on first display and again on every event
     * handled by onEvent or onEventMainThread.
     */
    public void dosomejson(){
        //获取本地数据
        SharedPreferences pf = getActivity().getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
         // A missing token is sent as an empty string; the server's reply then decides the path,
         // for example error code "1" leads to the login screen in MyHandler.
         token=pf.getString("token","");
        // The request runs off the main thread; all view updates happen later in MyHandler.
        new Thread (){
            public void run(){
        try {
            startProcessDialog();
            Sec sec = (Sec)getBean("Sec");
            // -----------------------------------------------------生成sign
            Map<String,Object> map = sec.getRegulMap();
            map.put("action", "GetCustomerOrderDetail");
            map.put("token", token);
            map.put("OrderCode",ordercode);
            String signStr = sec.getMD5FromMap(map);
            // --------------------------------------------------生成提交数据
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("action", "GetCustomerOrderDetail");
            jsonObj.put("token", token);
            jsonObj.put("OrderCode",ordercode);
            jsonObj.put("sign", signStr);
            //获取得到json数据  调用分装好的请求方法
            String results = GetJson.getresultjson(UrlHandler.Worker, jsonObj.toString());
            // The raw result is mapped straight onto PersonOdermain; only JSONException from
            // building the body is caught here.
            PersonOdermain  person = gson.fromJson(results, PersonOdermain.class);
      // The message carries the parsed object in obj; the handler does not check what, so every
      // message is treated as an order reply.
      Message mm= new Message();
            mm.obj=person;
            mm.what=1;
            mHandler.sendMessage(mm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
            }
        }.start();
    }
    /**
     * Copies the worker record fields into the shared worker object before the detail page is
     * opened. PraiseCount comes from praiseCountValue rather than from persons1, so it reflects
     * the integer parsed in MyHandler.
     */
    public void toworker(PersonOdermain.Rowss.Workerinfo persons1)    {
        worker.Age=persons1.getAge();
        worker.WorkerID=persons1.getWorkerID();
        worker.WorkManName=persons1.getWorkManName();
        worker.WorkManCode=persons1.getWorkManCode();
        worker.IDCard =persons1.getIDCard();
        worker.Picture=persons1.getPicture();
        worker.Postion =persons1.getPostion();
        worker.WorkerType =persons1.getWorkerType();
        worker.Satisficing=persons1.getSatisficing();
        worker.Hour_price=persons1.getHour_price();
        worker.WorkLength=persons1.getWorkLength();
        worker.ProvinceName=persons1.getProvinceName();
        worker.FranchiseeID =persons1.getFranchiseeID();
        worker.RegAdd=persons1.getRegAdd();
        worker.EstimateNum=persons1.getEstimateNum();
        worker.Distance =persons1.getDistance();
        worker.isCollect =persons1.getIsCollect();
        worker.Sex=persons1.getSex();
        worker.PraiseCount=""+praiseCountValue;
        worker.isPraise=persons1.getIsPraise();
        worker.BuildType=persons1.getBuildType();
        worker.typeId=persons1.getTypeID();
    }
    //前台接口
   static class MyHandler extends Handler {
        /**
         * Weak reference so that a pending reply does not keep a closed fragment alive.
         */
        WeakReference<OrderdetailFragment  > mActivityReference;

       MyHandler(OrderdetailFragment  activity) {
            mActivityReference = new WeakReference<OrderdetailFragment  >(activity);
        }

        @Override
       public void handleMessage(final Message msg) {
            // If the fragment has already been collected, the message is dropped without touching
            // views or the progress dialog.
            final OrderdetailFragment  activity = mActivityReference.get();
            if (activity != null) {
                // Row parameters for the generated package and add-item rows: content width and a
                // fixed height of 90 pixels.
                LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        90);
                RelativeLayout  relati=new RelativeLayout(activity.getActivity());
                PersonOdermain persons=(PersonOdermain )msg.obj;
                //赋值判断
                if(persons.getErrorCode().equals("0")){
                    // Only error code "0" fills the screen; any other code falls through to the
                    // error branch at the end.
                    activity.list1=persons.getRows().getAddItem();
                    //判断订单类型
                    final String   ordering= persons.getRows().getServContent().get(0).getOrderStateDetail();
                    final String   isSpecialOfferOrder= persons.getRows().getServerInfo().get(0).getIsSpecialOfferOrder();
                    activity.list3 =persons.getRows().getSuitItem();
                    activity. listred=persons.getRows(). getPayList();
                    // Scans the payments for the cash red-packet mode; when several match, the
                    // last one's amount ends up in the hongbao text.
                    if(activity. listred.size()!=0){
                        for(int i1=0;i1<activity. listred.size();i1++){
                            if(activity. listred.get(i1).getPModeName()!=null){
                                if(activity. listred.get(i1).getPModeName().equals("现金红包")){
                                    activity.   redmoney.setVisibility(View.VISIBLE);
                                    activity.   hongbao.setText("(含红包"+activity. listred.get(i1).getPayMoney()+"元)");
                                }
                            }
                        }
                    }
                    //支付部分内容
                    Float value = Float.valueOf(0);
                    // Sums every non-null PayMoney as a float. Example: payments "20.5" and "10"
                    // give value 30.5, which is later shown as paid and decides whether a
                    // cancelled order shows a refund state.
                    activity. listred=persons.getRows(). getPayList();
                    if(activity.listred.size()!=0){
                        for(int i1=0;i1<activity. listred.size();i1++){
                            String  fwmoney=activity. listred.get(i1).getPayMoney();
                            if(fwmoney!=null){
                                Float  numbermoney = Float.parseFloat(fwmoney);
                                value += numbermoney;
                            }
                        }
                    }
                    //判断待支付
                    if(activity.notpay!=null&&Float.parseFloat(activity.notpay)>0f){
                        // The unpaid block is shown only when notpay parses to more than zero; a
                        // null notpay hides it.
                        activity.notp.setVisibility(View.VISIBLE);
                        activity.waitpay.setText("待支付" + activity.notpay);
                        // Tapping the unpaid row fills the shared ObjectCommitOrderInfo singleton
                        // with the amount and order code, then opens the payment page. In the
                        // "发布需求" state a positive special-offer id is stored and
                        // sharedInstanceAddOrder(false,false) is used, otherwise
                        // sharedInstanceAddOrder(true,false); any other state pays for add items
                        // through sharedInstanceAddItemPay(false).
                        activity.waitpayrelate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(ordering!=null&&ordering.equals("发布需求")){
                                    ObjectCommitOrderInfo objectCommitOrderInfo=ObjectCommitOrderInfo.sharedInstance();
                                    objectCommitOrderInfo.orderAmount = Float.parseFloat(activity.notpay);
                                    objectCommitOrderInfo.orderCode = activity.ordercode;
                                    // Integer.parseInt means the special-offer flag must be
                                    // numeric text; a value of "0" takes the normal order branch.
                                    if(isSpecialOfferOrder!=null&&Integer.parseInt(isSpecialOfferOrder)>0){
                                        objectCommitOrderInfo.specialOfferID = isSpecialOfferOrder;
                                        OrderSettledFragment fragment=OrderSettledFragment.sharedInstanceAddOrder(false,false);
                                        activity.addFragment(fragment);
                                    }else{
                                        OrderSettledFragment fragment =OrderSettledFragment.sharedInstanceAddOrder (true,false);
                                        activity.addFragment(fragment);
                                    }
                                }else{
                                    ObjectCommitOrderInfo objectCommitOrderInfo=ObjectCommitOrderInfo.sharedInstance();
                                    objectCommitOrderInfo.orderAmount = Float.parseFloat(activity.notpay);
                                    objectCommitOrderInfo.orderCode = activity.ordercode;
                                    OrderSettledFragment fragment=OrderSettledFragment.sharedInstanceAddItemPay( false);
                                    activity.addFragment(fragment);
                                }

                            }
                        });
                    }else{
                        activity.notp.setVisibility(View.GONE);
                    }
                    ///判断类型
                if(activity.numberto==5) {
                    //具体订单解析


                        if (activity.list3.size() != 0) {
                            // One row per package item, showing name, quantity and money with "元"
                            // appended, added to neirongzhu.
                            for (int i = 0; i < activity.list3.size(); i++) {
                                // Rows are built only while numberto is 5; onEvent sets it to 6,
                                // so a refetch does not add these rows again.
                                RelativeLayout newSingleRL = activity.generateSingleLayout(id, activity.list3.get(i).getName(), activity.list3.get(i).getNum(), activity.list3.get(i).getMoney() + "元");
                                activity.neirongzhu.addView(newSingleRL, LP_FW);

                            }
                        }
                        //添加辅料增项
                        if (activity.list1.size() == 0) {
                            // With no add items the whole add-item section is hidden instead of
                            // left empty.
                            activity.zengl.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < activity.list1.size(); i++) {
                                // Add-item rows use a fixed "增项：" label on the left, the item name
                                // in the middle and the price on the right.
                                RelativeLayout newSingleRL = activity.generateSingleLayout(id, "增项：", activity.list1.get(i).getName(), activity.list1.get(i).getMoney() + "元");
                                activity.zengl.addView(newSingleRL, LP_FW);
                            }
                        }



                }
                    //巡检内容判断部分 若没有 则 全部隐藏
                    final List<PersonOdermain.Rowss.Workerinfo> workerinfos = persons.getRows().getWorkerInfo();
                    // The worker card and all its fields are filled only when at least one worker
                    // record exists; otherwise they keep their layout defaults.
                    if (workerinfos != null && workerinfos.size() > 0) {
                        //显示巡检classs
                        activity.personwork.setVisibility(View.VISIBLE);
                        //点击事件
                        activity.personwork.setOnClickListener(new  View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first worker record is copied into worker at click time, so
                                // praiseCountValue from the latest reply is used.
                                activity.toworker(workerinfos.get(0));
                                WorkerDetailInfoFragmnet fragment = WorkerDetailInfoFragmnet.sharedInstance(activity.worker);
                                Bundle bundle = new Bundle();
                                bundle.putString("franchid", workerinfos.get(0).getFranchiseeID());
                                bundle.putString("workerid", workerinfos.get(0).getWorkerID());
                                fragment.setArguments(bundle);
                                activity.addFragment(fragment);
                            }
                        });

                        //巡检主页部分内容
                      String guj1=persons.getRows().getWorkerInfo().get(0).getHour_price();
                        // Drops everything from the last '.' of the hourly price. Example: "50.00"
                        // becomes "50".
                        int index = guj1.lastIndexOf('.');
                          String  guj = guj1.substring(0, index);  //截取长度

                        // Name, work type, trimmed price and province all come from the first
                        // worker record.
                        activity.tvname.setText(persons.getRows().getWorkerInfo().get(0).getWorkManName());
                        activity.personworks.setText(persons.getRows().getWorkerInfo().get(0).getWorkerType());
                        activity.personmoney.setText(guj);
                        activity.personadd.setText(persons.getRows().getWorkerInfo().get(0).getProvinceName());

                        //男女部分空判断
                        if(persons.getRows().getWorkerInfo().get(0).getSex()!=null){
                            // Sex "1" prefixes the age with the male symbol, any other non-null
                            // value with the female symbol; a null sex leaves the age view
                            // unchanged.
                            String stnull=persons.getRows().getWorkerInfo().get(0).getSex();
                                if(stnull.equals("1")){
                                    activity. personage.setText("♂"+persons.getRows().getWorkerInfo().get(0).getAge());
                                }else{
                                    activity. personage.setText("♀"+persons.getRows().getWorkerInfo().get(0).getAge());
                                }
                        }
                        //评价数量
                        activity. whitsize.setText(persons.getRows().getWorkerInfo().get(0).getEstimateNum());
                        // Satisficing is shown as text and also parsed as a float for the worker
                        // rating bar, so it must be numeric.
                        String number=persons.getRows().getWorkerInfo().get(0).getSatisficing();
                        activity.praiseCount=persons.getRows().getWorkerInfo().get(0).getPraiseCount();
                        // The praise count must be integer text, because it is parsed here for
                        // toworker.
                        activity.praiseCountValue = Integer.parseInt(activity.praiseCount);
                         activity.xiangzong.setText(activity.praiseCount);

                //巡检主体
                activity.   number1.setText(number);
                Float num1=Float.parseFloat(number);
                activity.   ratingbings.setRating(num1);
                // A null picture or one that still contains a space after trimming is replaced by
                // a fixed default picture address; otherwise the worker's own picture is loaded.
                String imageurl=persons.getRows().getWorkerInfo().get(0).getPicture();
                //判断空格    或赋唯一值
                if(imageurl==null||imageurl.trim().indexOf(" ")==-1){
                    if(imageurl!=null){
                        activity. workerimage.setImageUrl(imageurl,1);
                    }else{
                        activity. workerimage.setImageUrl("http://203.0.113.27:9000/UpLoad/WorkerPic/2015-06-17/20150617204243954A.jpg",1);
                    }
                }else{
                    activity. workerimage.setImageUrl("http://203.0.113.27:9000/UpLoad/WorkerPic/2015-06-17/20150617204243954A.jpg",1);
                }

                    }

                      // Progress bar: each recognized state lights every step icon up to and
                      // including itself and the lines between them, and turns only its own label
                      // black. Example: "上门中" lights three icons and two lines and also shows the
                      // worker's distance.
                      if(ordering.equals("成功下单")){
                         activity. piector1.setImageResource(R.drawable.xiadanyes);
                       activity.persontext1.setTextColor(Color.parseColor("#000000"));
                    }else    if(ordering.equals("已派工人") ){
                          activity.piector1.setImageResource(R.drawable.xiadanyes);
                          activity.piector2.setImageResource(R.drawable.havepyes);
                          activity.firstline.setImageResource(R.drawable.yellowline);
                          activity.persontext2.setTextColor(Color.parseColor("#000000"));
                      }else    if(ordering.equals("上门中") ){
                          activity.piector1.setImageResource(R.drawable.xiadanyes);
                          activity.piector2.setImageResource(R.drawable.havepyes);
                          activity.piector3.setImageResource(R.drawable.gohomeyes);
                          activity.firstline.setImageResource(R.drawable.yellowline);
                          activity.twoline.setImageResource(R.drawable.yellowline);
                          activity.persontext3.setTextColor(Color.parseColor("#000000"));
                          activity.km2.setVisibility(View.VISIBLE);
                          // The distance is shown only in the on-the-way state, read from the
                          // first worker record.
                          activity.distory.setText(  persons.getRows().getWorkerInfo().get(0).getDistance());
                      }else    if(ordering.equals("服务中") ){
                          activity. piector1.setImageResource(R.drawable.xiadanyes);
                          activity. piector2.setImageResource(R.drawable.havepyes);
                          activity.piector3.setImageResource(R.drawable.gohomeyes);
                          activity.piector4.setImageResource(R.drawable.okingyes);
                          activity. firstline.setImageResource(R.drawable.yellowline);
                          activity.twoline.setImageResource(R.drawable.yellowline);
                          activity.threeline.setImageResource(R.drawable.yellowline);
                          activity.persontext4.setTextColor(Color.parseColor("#000000"));

                      }else    if(ordering.equals("服务完成") ){
                          // Completed state: all five steps and four lines are lit, and the
                          // completion time, signature and possible evaluation are shown.
                          activity.    piector1.setImageResource(R.drawable.xiadanyes);
                          activity.  piector2.setImageResource(R.drawable.havepyes);
                          activity. piector3.setImageResource(R.drawable.gohomeyes);
                          activity. piector4.setImageResource(R.drawable.okingyes);
                          activity. piector5.setImageResource(R.drawable.okyes);
                          activity. firstline.setImageResource(R.drawable.yellowline);
                          activity. twoline.setImageResource(R.drawable.yellowline);
                          activity.threeline.setImageResource(R.drawable.yellowline);
                          activity.fourline.setImageResource(R.drawable.yellowline);
                          activity.persontext5.setTextColor(Color.parseColor("#000000"));
                          activity.view1.setVisibility(View.VISIBLE);
                          activity. oklinear.setVisibility(View.VISIBLE);
                          //底部时间
                          String time3=activity.   TimeStamp2Date(persons.getRows().getServerInfo().get(0).getServEndTime(),"yyyy-MM-dd HH:mm");
                          activity.   oktime .setText(time3);
                          //签名图片
                          String   weburl=persons.getRows().getServerInfo().get(0).getSerSignName();
                          // A missing signature URL leaves the signature view empty.
                          if(weburl!=null){
                           activity.  timenow21.setImageUrl(weburl, 1);
                          }
                          //评价业务逻辑
                                if(persons.getRows().getServerInfo().get(0).getIsAvailable().equals("1")){

                                    // IsAvailable "1" means an evaluation exists; its score is
                                    // shown both as text and on the top rating bar.
                                    activity.   evaluezhu.setVisibility(View.VISIBLE);
                                    String  numbera=persons.getRows().getServerInfo().get(0).   getSatisficing();
                                    activity.   pingjianum.setText(numbera);
                                    activity.   pingjianeirong  .setText(persons.getRows().getServerInfo().get(0).getRvalContent());
                                    Float number11=Float.parseFloat(numbera);
                                    activity.   ratingb.setRating(number11);

                                }

                      }else    if(ordering.equals("订单已取消")){
                          // Cancelled state: the progress area is hidden and the cancelled mark is
                          // shown.
                          activity.  first.setVisibility(View.GONE);
                          activity. quxiao.setVisibility(View.VISIBLE);

                              //退款判断

                              if(value>0){
                                  // A refund state is shown only if something was paid (value
                                  // above zero): ReturnM "0" shows refunding, "1" shows refunded,
                                  // any other value hides the refund row.
                                  if(persons.getRows().getServContent().get(0).getReturnM().equals("0")){
                                      activity. tuimoney.setText("退款中");
                                      activity.tuikuan1.setVisibility(View.VISIBLE);
                                  }else  if(persons.getRows().getServContent().get(0).getReturnM().equals("1")){
                                      activity.  tuimoney.setText("已退款");
                                      activity. tuikuan1.setVisibility(View.VISIBLE);
                                  }else{
                                      activity. tuikuan1.setVisibility(View.GONE);
                                  }
                              }else{
                                  activity. tuikuan1.setVisibility(View.GONE);
                              }

                      }


                     //订单部分主要内容解析
                    String time= activity.  TimeStamp2Date(persons.getRows().getServerInfo().get(0).getServTime(),"yyyy-MM-dd HH:mm");
                    // Service time and order time are seconds timestamps from the first ServerInfo
                    // record, both formatted as year-month-day hour:minute.
                    String time1=activity. TimeStamp2Date(persons.getRows().getServerInfo().get(0).getOrderTime(),"yyyy-MM-dd HH:mm");
                    //判断支付
                    //总金额
                    activity.   allmoney.setText(persons.getRows().getServContent().get(0).getTotalMoney()+"元");
                    //已付款
                    // 判断已支付
                    if ( persons.getRows().getServContent().get(0).getHavePay()==null){
                        // With no HavePay field the paid amount reads "0元"; otherwise it shows the
                        // summed payments, for example 30.5 becomes "30.50 元".
                        activity.havedowm.setText("0元");
                    }else{
                        activity.havedowm.setText(String.format("%.2f 元", value));
                    }

                    activity.  time_mouth.setText(time);
                    activity.  time_mouth1 .setText( persons.getRows().getServerInfo().get(0).getServAddr());
                    activity. time_mouth2.setText( persons.getRows().getServerInfo().get(0).getConntMan());
                    activity. havetime.setText(time1);
                    // Order number and service content also come from the first ServerInfo record.
                    activity. num_now.setText(persons.getRows().getServerInfo().get(0).getOrderNum());
                    activity. time_now.setText(persons.getRows().getServerInfo().get(0).getServContent());

                }else{
                    // Error code "1" means the account is logged in elsewhere: a toast is shown
                    // and the login screen opens, then the dialog is stopped below. Other codes
                    // show the server message and return after stopping the dialog.
                    if(persons.getErrorCode().equals("1")){
                        Toast.makeText(activity.getActivity(), R.string.toast_account_login_other_place, Toast.LENGTH_LONG).show();
                        LoginFragment.showLogin(activity);
                    }else{
                        Toast.makeText(activity.getActivity(),persons.getErrorMsg(), Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        return;
                    }


                }
                // Closes the progress dialog opened at the start of dosomejson once the reply has
                // been handled.
                activity.stopProcessDialog();
            }}
    }
    //系统 工具 时间
    public  String TimeStamp2Date(String timestampString,String formats){
        // Input is seconds since the epoch as decimal text, multiplied by 1000 for Date. Example:
        // "1434544963" becomes 1434544963000 ms, formatted in the device's default time zone;
        // non-numeric text throws NumberFormatException.
        Long timestamp = Long.parseLong(timestampString)*1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
    //回传
    public void onEvent(String done){
        // Set before refetching so that MyHandler skips rebuilding the package and add-item rows,
        // which are already in the layout.
        numberto=6;
        // Both the praise and the unpraise result trigger the same refetch; any other string only
        // changes numberto.
        if(done.equals("dianzanOk")){
            dosomejson();
        }else if(done.equals("dianzannotOk")){
            dosomejson();
            //表示取消点赞
        }

    }
    /**
     * first is the progress area hidden for cancelled orders, and oklinear is the completion time
     * row.
     */
    LinearLayout first,  oklinear;
    /**
     * Any EntityLogin event reloads the order, for example after logging in again from the error
     * branch.
     */
    public void onEventMainThread(EntityLogin event) {
        dosomejson();
    }
    //巡检增项思路
    private RelativeLayout generateSingleLayout(final int imageID,String neirong,String shuliang,String money) {
        // Builds one row with three TextViews: a bold 400-pixel-wide single-line label on the left
        // that is cut off with an ellipsis, a bold money value on the right and a grey quantity in
        // the center.
        final RelativeLayout layout_root_relative = new RelativeLayout(getActivity());

        TextView tv=new TextView(getActivity());
        RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams(400,ViewGroup.LayoutParams.WRAP_CONTENT);
        LP_WW.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LP_WW.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        tv.setText(neirong);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setLayoutParams(LP_WW);
        layout_root_relative.addView(tv);

        TextView teView = new TextView(getActivity());
        RelativeLayout.LayoutParams RL_WW = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        RL_WW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RL_WW.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        teView.setLayoutParams(RL_WW);
        teView.setText(money);
        // The money view and the quantity view both get imageID as their id, so ids do not tell
        // them apart inside a row.
        teView.setId(imageID);
        layout_root_relative.addView(teView);
        teView.setTextColor(Color.parseColor("#000000"));
        teView.setTextSize(14);
        teView.getPaint().setFakeBoldText(true);


        //增加保姆数量
        TextView text=new TextView(getActivity());
        RelativeLayout.LayoutParams Rlp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The quantity is centered horizontally in the row, independent of the label's width.
        Rlp .addRule(RelativeLayout. CENTER_HORIZONTAL,RelativeLayout.TRUE);
        Rlp .addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        text .setLayoutParams(Rlp);
        text .setText(shuliang);
        text .setId(imageID);
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(14);
        layout_root_relative.addView(text);

        // The caller adds the returned row with its own layout parameters, such as LP_FW in
        // MyHandler.
        return layout_root_relative;
    }
}

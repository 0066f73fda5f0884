/*
 * Runs the home page: an auto-scrolling ad carousel loaded from the server, a service-city picker,
 * and tiles that open other screens. onCreateView wires the views and starts a background GetAd
 * request. The parsed reply is posted to MyHandler on the main thread, which builds one
 * NetImageView per ad row and calls initViewPager. That method adds the indicator dots and starts
 * a thread that posts the next page index to viewHandler every three seconds unless a touch has
 * paused it. Event-bus callbacks handle the city list reply, a login event that sends the stored
 * push client id, and a location fix that may offer a city switch; onDestroyView stops the scroll
 * thread and drops queued page switches.
 */
package com.fenrorex.househelperclient.Pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.fenrorex.househelperclient.BaiduMap.LocationHelper;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.ChoiceLocationCityFragment;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.ChoiceLocationCityViewModel;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HouseKeepMainFragment;
import com.fenrorex.househelperclient.FragmentUtil.InstallCatalogueFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.AdHandleClass;
import com.fenrorex.househelperclient.Model.ModelServiceCity;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Sec;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragment extends PageFragment
{
    private ViewPager advPager = null;
    /**
     * Index of the next carousel page. The scroll thread advances it and posts it, and it wraps to
     * 0 once it passes the last dot.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Written by the touch listener on the main thread and read by the scroll thread, so it is
     * volatile. It is false while a finger is down or moving, which pauses auto-advance.
     */
    private volatile boolean isContinue = true;
    private Thread autoScrollThread;
    View v;
    Gson gson = new Gson();
    NetImageView newview;
    FuncPartLogin login;
    List<AdHandleClass.Rowlist> list;
    private ModelServiceCity model = null;
    String token;
    private String currentCity = "";
    private String currentLocationCity = "";
    /**
     * Once set false, later location events are ignored, so the switch prompt appears at most once
     * per fragment instance.
     */
    private Boolean needCheckCity = true;
    /**
     * Seeded from the cached list, then replaced by a successful server reply. It is handed to the
     * city chooser and scanned on a location fix, and may still be null when either runs.
     */
    private List<EntityServiceCity.ServiceCityItem> mListCity = null;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        model = ModelServiceCity.getInstance(getActivity());
        v = inflater.inflate(R.layout.fragment_first_percent, container, false);

        // An empty token from this object means the user is not logged in, which gates the map and
        // red-packet tiles.
        login=(FuncPartLogin) getBean("FuncPartLogin");

        // Sends the request before the views are wired. The reply arrives later as an
        // EntityServiceCity event in onEventMainThread.
        getServiceCityListFromServer();

        //轮播图
        advPager = (ViewPager) v.findViewById(R.id.adv_pager);
        //关联ViewPager的地图按钮
        View mapHost=v.findViewById(R.id.map_host);


        // Shows the progress dialog and fetches the ads. MyHandler closes the dialog when the
        // reply arrives.
        imageload();
        //关联ViewPager的地图按钮……点击执行事件
        mapHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login.getToken().equals("")) {
                    LoginFragment.showLogin(FirstFragment.this);
                } else {
                    Fragment fragment = (Fragment) getBean("BaiduMapFragment");
                    addFragment(fragment);
                }
            }
        });
        //地址切换关键
        View changeCity = v.findViewById(R.id.change_city);
        final TextView cityName = (TextView) v.findViewById(R.id.textView_LocationCityName);
        // The saved city is shown with its "市" suffix stripped, so "杭州市" displays as "杭州". When no
        // city is saved, the label falls back to that name.
        EntityServiceCity.ServiceCityItem cityItem = ModelServiceCity.getInstance(getActivity()).getCurrentServiceCity();
        if (cityItem != null)
        {
            cityName.setText(cityItem.name.replace("市", ""));
        } else
        {
            cityName.setText("杭州");
        }
        changeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The chooser gets the displayed name and the current city list. Picking a row
                // updates the label the same way and persists the choice as the default city.
                ChoiceLocationCityFragment fragment = ChoiceLocationCityFragment.sharedInstance(cityName.getText().toString(), mListCity, new ChoiceLocationCityViewModel.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, EntityServiceCity.ServiceCityItem item)
                    {
                        cityName.setText(item.name.replace("市", ""));
                        ModelServiceCity.getInstance(getActivity()).saveDefaultCity(item);
                    }
                });
                addFragment(fragment);
            }
        });
        ImageView getRedBag=(ImageView) v.findViewById(R.id.first_call);

        //动画
        AnimationDrawable drawable=(AnimationDrawable)getRedBag.getDrawable();
        // The cast requires the ImageView's drawable to be an AnimationDrawable, or it throws
        // here.
        drawable.start();
        getRedBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login.getToken().equals("")) {
                    LoginFragment.showLogin(FirstFragment.this);
                } else {
                    Fragment fragment = (Fragment) getBean("RedShardFragment");
                    addFragment(fragment);
                }
            }
        });
        //服务1
        View firstHousework=v.findViewById(R.id.first_house_work);
        firstHousework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment=(Fragment) getBean("HouseKeepMainFragment");
                addFragment(fragment);
            }
        });
        //服务2
        View firstInstall=v.findViewById(R.id.first_install);
        firstInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment=(Fragment) getBean("InstallCatalogueFragment");
                addFragment(fragment);
                System.out.print("成功+%%%%%%%%%%%%%%");
            }
        });
        //新消息推送，跳转到消息页
        dotuisong();

        return v;
    }

    /**
     * Runs on a background thread. It builds a signed AddInfoPush request carrying the push client
     * id, source and login token, and posts it to the push handler URL.
     */
    private void doCid() {
        // Read on the calling thread before the worker thread starts.
        String cid= SharedPreferencesUtils.getString(getActivity(), "clientid", "");
        new Thread() {
            public void run() {

                try {
                    // Stores the login object in the shared fp field, and its token is sent with
                    // the request.
                    fp=(FuncPartLogin)getBean("FuncPartLogin");
                    Sec sec = (Sec) getBean("Sec");
                    Map<String, Object> map = sec.getRegulMap();
                    map.put("action", "AddInfoPush");
                    map.put("ClientID", cid);
                    map.put("Source","2");
                    map.put("token", fp.getToken());

                    // The sign is computed after every field has been put into the map, so it
                    // covers all of them. The JSON body repeats the same values and adds the sign.
                    String signStr = sec.getMD5FromMap(map);

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", "AddInfoPush");
                    jsonObj.put("ClientID", cid);
                    jsonObj.put("Source","2");
                    jsonObj.put("token",fp.getToken());
                    jsonObj.put("sign", signStr);

                    String reply=GetJson.getresultjson(UrlHandler.InfoPushHandler, jsonObj.toString());
                    AdHandleClass ahc = gson.fromJson(reply.trim(), AdHandleClass.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }.start();
    }

    /**
     * One-shot redirect: a stored "getui" value of "MessageCenter" is cleared before the message
     * screen opens, so recreating the page does not navigate again.
     */
    private void dotuisong(){
        String tui =SharedPreferencesUtils.getString(getActivity(), "getui", "");
        if(tui.equals("MessageCenter") && !(tui.equals(""))){
            Log.d("todo",tui);
            SharedPreferencesUtils.saveString(getActivity(), "getui", "");
            Fragment fragment = (Fragment) getBean("MessageFragment");
            addFragment(fragment);
        }
    }

    /**
     * With a network, the signed GetAd call runs off the main thread and its result is posted with
     * what = 1. Without one, a toast is shown and the dialog is closed right away.
     */
    private void imageload(){
        if (NetworkDetector.isNetworkAvailable(getActivity()))
        {
            startProcessDialog();
            new Thread() {
                public void run() {
                    try {
                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetAd");

                        String signStr = sec.getMD5FromMap(map);

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetAd");
                        jsonObj.put("sign", signStr);

                        String reply = GetJson.getresultjson(UrlHandler.Adhandler, jsonObj.toString());
                        AdHandleClass json = gson.fromJson(reply.trim(), AdHandleClass.class);
                        // The parsed result goes to the main-thread handler because the carousel
                        // views may only be built and touched there.
                        Message mm = new Message();
                        mm.obj = json;
                        mm.what = 1;
                        myHandler.sendMessage(mm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        else
        {
            Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
            stopProcessDialog();
        }
    }

    //自定义的Handler，为了防止内存泄露，此处采用弱引用的方式
    static class MyHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while a message is still queued.
         * handleMessage then does nothing if the referent is gone.
         */
        WeakReference<FirstFragment> mActivityReference;
        MyHandler(FirstFragment activity) {
            mActivityReference= new WeakReference<FirstFragment>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            final FirstFragment activity = mActivityReference.get();
            if (activity != null)
            {
                // The page list is rebuilt on each reply.
                activity.advPics = new ArrayList<View>();
                AdHandleClass json = (AdHandleClass) msg.obj;
                // errorCode "0" means success. A successful reply with no rows leaves the carousel
                // without an adapter or a scroll thread.
                if (json!=null && json.getErrorCode().equals("0") )
                {
                    activity.list = json.getRows();
                    if(activity.list.size()!=0){
                        for (i = 0; i < activity.list.size(); i++)
                        {
                            NetImageView net = new NetImageView(activity.getActivity());
                            // The placeholder shows until the remote image loads.
                            net.setImageUrl(activity.list.get(i).getSmallPicUrl(), 2, R.drawable.ad_placeholder);
                            net.setScaleType(ImageView.ScaleType.FIT_XY);//设置填满

                            activity.advPics.add(net);
                        }
                        // Runs only when there is at least one page, so imageViews is never empty
                        // when whatOption wraps the index.
                        activity.initViewPager();
                    }
                } else {
                    Toast.makeText(activity.getActivity(), "内部错误", Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                }
                activity.stopProcessDialog();
            }
        }
    }
    /**
     * Shared static counter used by MyHandler's loop.
     */
    public static int i;

    FuncPartLogin fp;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Its messages are
     * handled there.
     */
    MyHandler myHandler = new MyHandler(this);
    List<View> advPics;

    //轮播图小圆点随着变换
    private ImageView imageView = null;
    private ImageView[] imageViews=null;
    /**
     * Adds one dot per page to viewGroup with the first one focused. It then sets the adapter, the
     * dot listener and the touch pause, and starts the scroll thread.
     */
    private void initViewPager() {
        ViewGroup group = (ViewGroup)v.findViewById(R.id.viewGroup);
        imageViews = new ImageView[advPics.size()];
        for (int i=0; i<advPics.size();i++){
            imageView = new ImageView(getActivity());
            // Each dot is 20 by 20 pixels with 20 pixels of padding on each side.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            if(i==0){
                //默认选中第一张图片
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
            }else{
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            group.addView(imageViews[i]);
        }
        advPager.setAdapter(new AdvAdapter(advPics));
        advPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Returns false so the ViewPager still handles the swipe itself. Down and move pause
        // auto-scroll; up and any other action, such as cancel, resume it.
        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                return false;
            }
        });
        // The first pass posts page 0 at once. After that, each pass advances the index and then
        // sleeps for three seconds.
        autoScrollThread = new Thread(new Runnable() {
            public void run() {
                // The interrupt from onDestroyView ends the loop. If the interrupt lands during
                // the sleep, whatOption restores the flag so this check still sees it.
                while (!Thread.currentThread().isInterrupted()) {
                    if (isContinue) {
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();//加入时间
                    }
                }
            }
        });
        autoScrollThread.start();
    }

    @Override
    public void onDestroyView() {
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
            autoScrollThread = null;
        }
        // Drops queued page switches so none reach advPager after its view is gone.
        viewHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //图片转换跳转
    private void whatOption() {
        // With 3 dots the index goes 0→1→2→3, and 3 exceeds length − 1 = 2, so it resets to 0. The
        // posted sequence is 0, 1, 2, 0, ….
        what.incrementAndGet();
        if (what.get() > imageViews.length -1) {
            what.set(0);
        }
        try {
            // The three-second sleep is the carousel interval.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt status, so it is set again to let the
            // loop's check end the thread.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each message's what field is the page index to show, switched on this handler's looper
     * thread.
     */
    private final Handler viewHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            advPager.setCurrentItem(msg.what);
            return true;
        }
    });

    /**加载服务城市列表**/
    private void getServiceCityListFromServer()
    {
        // The cached list is used first, so the chooser has data before the server replies.
        mListCity = ModelServiceCity.getInstance(getActivity()).getServiceCityList();
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("action", "GetCityList");
        mapRequest.put("CityVersion", "0");
        // Passes a fresh ModelServiceCity rather than the shared instance. The reply comes back
        // through the event bus.
        ModelTemplate.request(new ModelServiceCity(getActivity()), EntityServiceCity.class, UrlHandler.OtherHelperHandler, mapRequest);
    }

    /**
     * By the event-bus naming convention, this runs on the main thread. A success replaces the
     * city list, and any other code shows the server's message.
     */
    public void onEventMainThread(EntityServiceCity entity)
    {
        if (entity.errorCode.equals("0"))
        {
            mListCity = entity.serviceCityItemList;
        } else
        {
            showToast(entity.errorMsg);
        }
    }

    /**
     * A login event triggers sending the stored push client id with the new token.
     */
    public void onEvent(EntityLogin logon)
    {
        doCid();
    }

    //定位结果，定位城市不同时询问是否切换
    public void onEvent(final BDLocation bdLocation)
    {
        // Names are compared exactly, suffix included. If the saved city matches the fix, locating
        // stops and no prompt is shown. If it differs, locating also stops, and the prompt appears
        // only when the located city is in the service list. If no city is saved, a default city
        // is saved without asking.
        if (needCheckCity)
        {
            EntityServiceCity.ServiceCityItem cityItem = ModelServiceCity.getInstance(getActivity()).getCurrentServiceCity();
            if (cityItem != null && cityItem.name != null)
            {
                if (cityItem.name.equals(bdLocation.getCity()))
                {
                    //当前选中城市若和定位城市相同，直接不询问
                    needCheckCity = false;
                    LocationHelper.sharedInstance(getActivity()).stop();
                } else
                {
                    LocationHelper.sharedInstance(getActivity()).stop();
                    Boolean IsLocationInService = false;

                    if (mListCity != null)
                    {
                        for (int i = 0; i < mListCity.size(); i++)
                        {
                            if (mListCity.get(i).name.equals(bdLocation.getCity()))
                            {
                                // A match also ends checking. When the located city is not served,
                                // no prompt appears and needCheckCity stays true, although
                                // locating has already been stopped.
                                needCheckCity = false;
                                IsLocationInService = true;
                                break;
                            }
                        }
                    }
                    if (IsLocationInService)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The dialog cannot be cancelled, so the user has to pick one of the
                        // buttons.
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.icon);
                        builder.setTitle("温馨提示");
                        builder.setMessage(String.format("系统定位到您在%s，是否切换城市", bdLocation.getCity()));
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                TextView cityName = (TextView) v.findViewById(R.id.textView_LocationCityName);
                                // Updates the label with the "市" suffix stripped and selects the
                                // service city by the located name.
                                cityName.setText(bdLocation.getCity().replace("市", ""));
                                ModelServiceCity.getInstance(getActivity()).setServiceCityByCityName(bdLocation.getCity());
                            }

                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }

            } else
            {
                EntityServiceCity.ServiceCityItem item = new EntityServiceCity.ServiceCityItem();
                item.name = "杭州市";
                item.code = "3301";
                // needCheckCity stays true here, so a later fix can still compare against this
                // saved default.
                ModelServiceCity.getInstance(getActivity()).saveDefaultCity(item);
            }
        }
    }

    //轮播图广告
    /**
     * 指引页面数据适配器
     */
    private final class AdvAdapter extends PagerAdapter {
        /**
         * The pages are the advPics views. Page index n matches row n of list, which the click
         * handler relies on.
         */
        private List<View> views = null;
        public AdvAdapter(List<View> views) {
            this.views = views;
        }
        /**
         * Removes the page's view from the pager when it leaves the pager's window.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }
        @Override
        public void finishUpdate(View arg0) { }
        @Override
        public int getCount() {
            // There is one page per ad row that produced a view.
            return views.size();
        }
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity. A fresh click listener is attached each time the page is instantiated.
            View view = views.get(arg1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AdHandleClass.Rowlist rowlist = list.get(arg1);
                    if(rowlist.getLinkUrl()!=null){
                        // The URL is lower-cased only for keyword matching, and the original
                        // string is parsed for the browser. The "http" test comes first, so any
                        // link containing it opens externally even if it also contains "local".
                        // Among local links, housekeeping wins over install, then discount, then
                        // webui.
                        String linkUrl = rowlist.getLinkUrl().toLowerCase();
                        boolean bHasHttp = linkUrl.contains("http");
                        boolean bHasLocal = linkUrl.contains("local");
                        boolean bHasWebui = linkUrl.contains("@webui");
                        boolean bHasInstall = linkUrl.contains("@installui");
                        boolean bHasHouseKeep = linkUrl.contains("@housekeepingui");
                        boolean bHasDiscount = linkUrl.contains("@discountui");
                        if (bHasHttp)
                        {
                            Uri uri = Uri.parse(rowlist.getLinkUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        else if (bHasLocal)
                        {
                            if (bHasHouseKeep)
                            {
                                // The factory reads the lower-cased link, and a null result means
                                // nothing is opened.
                                BaseFuncFragment fragment = HouseKeepMainFragment.getFragment(linkUrl);
                                if (fragment != null)
                                    addFragment(fragment);
                            } else if (bHasInstall)
                            {
                                BaseFuncFragment fragment = InstallCatalogueFragment.getFragment(linkUrl);
                                if (fragment != null)
                                    addFragment(fragment);
                            }
                            else if (bHasDiscount)
                            {
                                // Discount links are posted as the lower-cased string for another
                                // event-bus subscriber to handle.
                                EventBus.getDefault().post(linkUrl);
                            }
                            else if(bHasWebui)
                            {
                                // A webui link needs a non-empty inline URL. An ad type of "1"
                                // also requires login, and without it the login screen is shown
                                // instead.
                                if((list.get(arg1).getInlineUrl())!=null && !(list.get(arg1).getInlineUrl().equals(""))){
                                    Bundle b=new Bundle();
                                    if(rowlist.getAdType().equals("1")&&login.getToken().equals("")){
                                        LoginFragment.showLogin(FirstFragment.this);
                                    }else {
                                        // The ad's inline URL, share URL, share picture, title and
                                        // description are passed under the Bundle keys below.
                                        Fragment fragment = (Fragment) getBean("AdItemFragment");
                                        b.putString("url", list.get(arg1).getInlineUrl());
                                        b.putString("sdurl", list.get(arg1).getShareUrl());
                                        b.putString("sdpicurl", list.get(arg1).getSharePicUrl());
                                        b.putString("title", list.get(arg1).getTitle());
                                        b.putString("despt", list.get(arg1).getDescription());
                                        fragment.setArguments(b);
                                        addFragment(fragment);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            return views.get(arg1);
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) { }
        @Override
        public Parcelable saveState() {
            // There is no state to save, and restoreState is a no-op.
            return null;
        }
        @Override
        public void startUpdate(View arg0) { }
    }
    /**
     * 指引页面更改事件监听器
     */
    //拖动图片，小圆点事件
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0) { }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        /**
         * Swiping or auto-scroll selects a page, and the dots follow it.
         */
        @Override
        public void onPageSelected(int arg0)
        {

            // Each pass marks the selected dot focused and blurs the dot at i unless it is the
            // selected one. With 3 dots and page 1 selected, this ends as blur, focus, blur.
            for (int i = 0; i < imageViews.length; i++)
            {
                //设置当前控件选中
                imageViews[arg0].setBackgroundResource(R.drawable.banner_dian_focus);
                if (arg0 != i) {
                    //设置其他的控件默认未选中
                    imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }

        }
    }
}

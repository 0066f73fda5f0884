/*
 * Shows a life-tips news screen: a self-rotating banner pager above a pull-to-refresh list, both
 * filled from the news endpoint. onCreateView starts two background requests. A signed GetNewsTop
 * call sends its reply to myHandler, which builds the banner pages. A signed GetNewsByPage call
 * sends its reply to liveMyHandler, which fills the list. Once the banner is built, rotationThread
 * posts page indices to viewHandler every three seconds, pauses while the pager is touched, and is
 * interrupted in onDestroyView. Tapping a banner or a row opens LiveWebFragment with that entry's
 * link, title, description and picture URL.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.FirstLiveClass;
import com.fenrorex.househelperclient.Model.NetworkDetector;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Task.GetJson;
import com.fenrorex.househelperclient.Util.Sec;
import com.fenrorex.househelperclient.Xlist.XListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活百科
 */

public class LiveEncyclopediaFragment extends BackTitleFragment implements XListView.IXListViewListener {
    View v;
    ViewPager livepager;
    List<View> advPics;
    private ImageView[] imageViews = null;
    private ImageView imageView = null;
    /**
     * Index of the banner page the rotation thread will post next; it is advanced and wrapped only
     * by whatOption on that thread.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Cleared by the pager's touch listener on down or move and set again on up, so rotation stops
     * while the user drags.
     */
    private volatile boolean isContinue = true;
    private Thread rotationThread;
    Gson gson = new Gson();
    XListView livelistview;
    /**
     * Rows of the news page that list clicks index into; replaced by liveMyHandler on each reply.
     */
    List<FirstLiveClass.Firstlive> livelist;
    LiveAdapter liveAdapter;
    NetImageView newview;
    /**
     * Rows of the top-news reply; banner page n opens entry n, so this list and advPics are built
     * together in the same order.
     */
    List<FirstLiveClass.Firstlive> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.live_encyclopedia_fragment, null);
        livepager = (ViewPager) v.findViewById(R.id.live_viewpager);
        livelistview = (XListView) v.findViewById(R.id.livelistview);
        livelistview.setXListViewListener(this);
        // Only pull-to-refresh is enabled; onLoadMore does nothing.
        livelistview.setPullLoadEnable(false);
        // Both requests run on their own threads, so the banner and the list may be filled in
        // either order.
        dofirstlivejson();
        dolivelistjson();

        setUpTitle(v,"生活百科");
        return v;
    }

    private void dolivelistjson() {
        livelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to livelist entry i - 1, so position 1 opens entry 0; the bundle
                // keys are the ones LiveWebFragment reads.
                Fragment fragment = (Fragment) getBean("LiveWebFragment");
                Bundle bundle = new Bundle();
                bundle.putString("codeurl", livelist.get(i - 1).getLinkUrl());
                bundle.putString("title", livelist.get(i - 1).getTitle());
                bundle.putString("livezhu", livelist.get(i - 1).getDescription());
                bundle.putString("pictor", livelist.get(i - 1).getSmallPicUrl());
                fragment.setArguments(bundle);
                addFragment(fragment);

            }
        });
        if (NetworkDetector.isNetworkAvailable(getActivity())) {
            // liveMyHandler closes this dialog in every branch of its reply handling.
            startProcessDialog();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Waits one second before building the request.
                        Thread.sleep(1000);
                        Sec sec = (Sec) getBean("Sec");
                        // Sec computes the sign over its base map plus the same action, pagesize
                        // and pageindex values that are then put into the JSON body.
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetNewsByPage");
                        // Always asks for the first page of 15 entries; pageindex stays 0 on every
                        // refresh.
                        map.put("pagesize", "15");
                        map.put("pageindex", "0");
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetNewsByPage");
                        jsonObj.put("pagesize", "15");
                        jsonObj.put("pageindex", "0");
                        jsonObj.put("sign", signStr);
                        String reply = GetJson.getresultjson(UrlHandler.NewsHandler, jsonObj.toString());
                        // The reply is trimmed, then Gson parses it into the same FirstLiveClass
                        // shape that the banner request uses.
                        FirstLiveClass json1 = gson.fromJson(reply.trim(), FirstLiveClass.class);
                        Message mm = new Message();
                        mm.obj = json1;
                        mm.what = 1;
                        // Passing the result through the handler moves the adapter and view
                        // updates onto the handler's looper.
                        liveMyHandler.sendMessage(mm);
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
            // Ends the pull-to-refresh header when there is no network, since no reply will
            // arrive.
            onStopLoad();
        }
    }


    /**
     * Fetches the GetNewsTop rows for the banner; unlike the list request it shows no progress
     * dialog and signs only the action.
     */
    private void dofirstlivejson() {
        if (NetworkDetector.isNetworkAvailable(getActivity())) {
            new Thread() {
                @Override
                public void run() {
                    try {

                        Sec sec = (Sec) getBean("Sec");
                        Map<String, Object> map = sec.getRegulMap();
                        map.put("action", "GetNewsTop");
                        String signStr = sec.getMD5FromMap(map);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("action", "GetNewsTop");
                        jsonObj.put("sign", signStr);
                        String reply = GetJson.getresultjson(UrlHandler.NewsHandler, jsonObj.toString());
                        FirstLiveClass json1 = gson.fromJson(reply.trim(), FirstLiveClass.class);
                        Message mm = new Message();
                        mm.obj = json1;
                        mm.what = 1;
                        myHandler.sendMessage(mm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            Toast.makeText(getActivity(), "检查网络是否连接", Toast.LENGTH_LONG).show();
            stopProcessDialog();
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reruns the whole list request, which also registers the item click
        // listener again.
        dolivelistjson();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        // Interrupting ends the rotation loop, which tests the interrupt flag on each pass;
        // whatOption's catch block sets the flag again when the interrupt lands during its sleep.
        if (rotationThread != null) {
            rotationThread.interrupt();
            rotationThread = null;
        }
        super.onDestroyView();
    }

    private void onStopLoad() {
        livelistview.stopRefresh();
        livelistview.stopLoadMore();
    }

    /**
     * Binds news rows to the item layout, reusing rows through a ViewHolder stored as the view
     * tag.
     */
    public class LiveAdapter extends BaseAdapter {
        List<FirstLiveClass.Firstlive> listad;
        Context context;

        public LiveAdapter(List<FirstLiveClass.Firstlive> list, Context context) {
            listad = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listad.size();
        }

        @Override
        public Object getItem(int i) {
            return listad.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its holder, so findViewById runs only when a row is
            // first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.live_encylopedia_item, null);
                holder = new ViewHolder();
                holder.liveimage = (NetImageView) view.findViewById(R.id.liveimage);
                holder.livetime = (TextView) view.findViewById(R.id.livetime);
                holder.livetitle = (TextView) view.findViewById(R.id.livetitle);
                holder.livezhu = (TextView) view.findViewById(R.id.livezhu);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.livezhu.setText(listad.get(i).getDescription());
            holder.livetitle.setText(listad.get(i).getTitle());
            holder.livetime.setText(listad.get(i).getUpdateDate());
            holder.liveimage.setImageUrl(listad.get(i).getSmallPicUrl(), 2);
            return view;
        }

        /**
         * Treats the string as seconds since the epoch, so "2" becomes 2000 ms before formatting;
         * a non-numeric string throws NumberFormatException.
         */
        public String TimeStamp2Date(String timestampString, String formats) {
            Long timestamp = Long.parseLong(timestampString) * 1000;
            String date = new SimpleDateFormat(formats).format(new Date(timestamp));
            return date;
        }

        class ViewHolder {
            NetImageView liveimage;
            TextView livetime, livezhu, livetitle;
        }
    }

    /**
     * Builds one dot per banner (the first in the focus drawable), attaches the adapter and
     * listeners, then starts the rotation thread; advPics must already be filled.
     */
    private void initViewPager() {
        ViewGroup group = (ViewGroup) v.findViewById(R.id.viewGroup);
        imageViews = new ImageView[advPics.size()];
        for (int i = 0; i < advPics.size(); i++) {
            imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            group.addView(imageViews[i]);
        }
        livepager.setAdapter(new AdvAdapter(advPics));
        livepager.setOnPageChangeListener(new GuidePageChangeListener());
        // Returning false leaves the touch to the pager, so swiping still works while rotation is
        // paused.
        livepager.setOnTouchListener(new View.OnTouchListener() {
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
        rotationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts the current index, then advances and sleeps in whatOption; while paused it
                // skips posting and checks the flag again at once.
                while (!Thread.currentThread().isInterrupted()) {
                    if (isContinue) {
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            }
        });
        rotationThread.start();
    }

    /**
     * Advances the index with wrap-around: with three banners it goes 0, 1, 2, then 3 exceeds 2
     * and subtracting 3 gives 0. It then waits 3000 ms, and an interrupt during the wait re-sets
     * the flag so the rotation loop exits.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            // wrap back to the first banner
            what.getAndAdd(-imageViews.length);
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Serves the prebuilt banner views directly as the pager's page objects.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View arg0, final int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            View view = views.get(arg1);
            // Page arg1 opens list entry arg1; an entry whose link is empty opens nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = (Fragment) getBean("LiveWebFragment");
                    if (!list.get(arg1).getLinkUrl().equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("codeurl", list.get(arg1).getLinkUrl());
                        bundle.putString("title", list.get(arg1).getTitle());
                        bundle.putString("livezhu", list.get(arg1).getDescription());
                        bundle.putString("pictor", list.get(arg1).getSmallPicUrl());
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                }
            });

            return views.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity comparison matches a
            // page to its object.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Marks dot arg0 as focused and every other dot as blurred.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.banner_dian_focus);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
            }
        }
    }

    /**
     * Handles the GetNewsTop reply; the weak reference lets the fragment be collected while a
     * request is in flight, and a reply that arrives after that is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<LiveEncyclopediaFragment> mActivityReference;

        MyHandler(LiveEncyclopediaFragment activity) {
            mActivityReference = new WeakReference<LiveEncyclopediaFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiveEncyclopediaFragment activity = mActivityReference.get();
            if (activity != null) {
                activity.advPics = new ArrayList<>();
                FirstLiveClass json = (FirstLiveClass) msg.obj;
                // Only errorCode "0" with at least one row builds banners; a null reply or another
                // code shows an error toast, and a successful reply with no rows leaves the pager
                // empty.
                if (json != null && json.getErrorCode().equals("0")) {
                    activity.list = json.getRows();
                    if (activity.list.size() != 0) {
                        // Makes one full-size image per row in row order, so page indices match
                        // indices in list.
                        for (i = 0; i < activity.list.size(); i++) {
                            NetImageView net = new NetImageView(activity.getActivity());
                            net.setImageUrl(activity.list.get(i).getSmallPicUrl(), 2);
                            net.setScaleType(ImageView.ScaleType.FIT_XY);
                            activity.advPics.add(net);
                        }
                        activity.initViewPager();
                    }
                } else {
                    Toast.makeText(activity.getActivity(), "内部错误", Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                }
            }
        }
    }

    /**
     * Handles the GetNewsByPage reply; while the fragment is still reachable, every branch stops
     * the progress dialog and the refresh header.
     */
    static class LiveMyHandler extends Handler {
        WeakReference<LiveEncyclopediaFragment> mActivityReference;

        LiveMyHandler(LiveEncyclopediaFragment activity) {
            mActivityReference = new WeakReference<LiveEncyclopediaFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiveEncyclopediaFragment activity = mActivityReference.get();
            if (activity != null) {
                FirstLiveClass json = (FirstLiveClass) msg.obj;
                if (json == null) {
                    Toast.makeText(activity.getActivity(), "内部错误", Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                    return;
                }
                activity.livelist = json.getRows();
                if (json.getErrorCode().equals("0")) {
                    if (activity.livelist.size() != 0) {
                        // A new adapter is built on each successful reply, wrapping the same
                        // livelist object that item clicks read.
                        activity.liveAdapter = Objects.requireNonNull(activity).new LiveAdapter(activity.livelist, activity.getActivity());
                        activity.livelistview.setAdapter(activity.liveAdapter);
                        activity.stopProcessDialog();
                        // The refresh time shown in the header is the device time at which this
                        // reply was handled.
                        activity.livelistview.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
                        activity.onStopLoad();
                    } else {
                        Toast.makeText(activity.getActivity(), "暂时还没有咨询", Toast.LENGTH_LONG).show();
                        activity.stopProcessDialog();
                        activity.onStopLoad();
                    }
                } else {
                    Toast.makeText(activity.getActivity(), json.getErrorMsg(), Toast.LENGTH_LONG).show();
                    activity.stopProcessDialog();
                    activity.onStopLoad();
                }
            }
        }

    }

    LiveMyHandler liveMyHandler = new LiveMyHandler(this);
    MyHandler myHandler = new MyHandler(this);
    /**
     * Bound to the looper of the thread that constructs the fragment; it moves the pager to the
     * index that the rotation thread posts as msg.what.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            livepager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Shared by every instance of the class; MyHandler uses it as its loop counter.
     */
    public static int i;
}

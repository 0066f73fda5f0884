/*
 * Wraps Baidu map services: it keeps the first valid location that arrives on the event bus and
 * turns a point into an address by reverse geocoding. reverseGeoCode stores a caller tag and
 * starts a search. The listener then saves the address, or a fixed message on failure, and posts
 * an event carrying that tag, after which the caller reads getGetReverseGeoCodeResultAddress. Init
 * must run before reverseGeoCode and Clear, both of which use the GeoCoder it creates.
 */
package com.fenrorex.househelperclient.FuncPart;

import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrorex.househelperclient.Event.HHEventMap;

/**
 * 百度地图相关封装<br>
 * a.持有百度定位的信息<br>
 * b.用GeoCode的方式从点中获取地址信息<br>
 */
public class FuncPartMap extends FuncPart
{
    private static final String LOG_TAG = FuncPartMap.class.getSimpleName();

    ////////////////////////////////////////////////////////////////////////////////
    // 构造&基本信息
    ////////////////////////////////////////////////////////////////////////////////
    private GeoCoder mSearch;
    /**
     * Only one tag is held, so calling reverseGeoCode twice before the first result arrives makes
     * both result events carry the later tag.
     */
    private Object mGetReverseGeoCodeTag;
    private String mGetReverseGeoCodeResultAddress;

    /**
     * 当前定位到的点
     */
    private LatLng mMyLatLng;

    public LatLng getMyLatLng() {
        return mMyLatLng;
    }

    @Override
    public void Init(FuncPartInitDesc desc)
    {
        super.Init(desc);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);

        // new Handler() binds to the calling thread's Looper, so Init has to run on a thread that
        // has one. After two seconds it only logs the current point, if one has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMyLatLng != null)
                {
                    Log.i(LOG_TAG, "xxx " + mMyLatLng.latitude + "yyy" + mMyLatLng.longitude);
                }
            }
        }, 2000);

    }

    ////////////////////////////////////////////////////////////////////////////////
    // Public Access
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void Clear()
    {
        super.Clear();

        // Destroys the GeoCoder made in Init; a later Init creates a fresh one.
        mSearch.destroy();
    }


    ////////////////////////////////////////////////////////////////////////////////
    // GeoCode
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * 地理编码查询监听者
     */
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener= new OnGetGeoCoderResultListener()
    {
        public void onGetGeoCodeResult(GeoCodeResult result)
        {

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
        {
            // A null result and any error code are handled the same way, so callers still get the
            // event and read the failure message instead of an address.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            {
                //Reverse GeoCode Failed Here
                mGetReverseGeoCodeResultAddress = "找不到图中地址信息";
                Post(new HHEventMap.onGetReverseGeoCodeResultEvent(mGetReverseGeoCodeTag));
                return;
            }
            else
            {
                mGetReverseGeoCodeResultAddress = result.getAddress();
                Post(new HHEventMap.onGetReverseGeoCodeResultEvent(mGetReverseGeoCodeTag));
            }
        }
    };

    public String getGetReverseGeoCodeResultAddress() {
        return mGetReverseGeoCodeResultAddress;
    }

    public void reverseGeoCode(Object tag, LatLng ll)
    {
        mGetReverseGeoCodeTag = tag;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    ////////////////////////////////////////////////////////////////////////////////
    // onEvent 通知接收
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * 百度定位监听器
     */
    public void onEvent(BDLocation location)
    {
        if (location != null)
        {
            // A latitude at or below 0.0001 counts as no fix. With latitude 31.2 the fix is
            // accepted; with 0.0 it is only logged.
            if (location.getLatitude() > 0.0001f) {//定位成功
                Log.i(LOG_TAG, " ok onReceiveLocation = " + location + " " + location.getLatitude() + " " + location.getLongitude());
                // Only the first accepted fix is stored; later locations are logged but never move
                // mMyLatLng.
                if (mMyLatLng == null)
                {
                    mMyLatLng = new LatLng(
                            location.getLatitude(),
                            location.getLongitude()
                    );
                }
            } else {
                Log.i(LOG_TAG, "error ReceiveLocation = " + location + " " + location.getLatitude() + " " + location.getLongitude());
            }
        }

    }
}

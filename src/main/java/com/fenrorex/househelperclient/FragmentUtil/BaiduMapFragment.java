/*
 * Shows nearby workers as markers on a Baidu map and lets the user pick one to collect, praise,
 * book or open in detail. Each time the map centre settles, or the centre is set in code,
 * refreshWorker asks for the workers near that point, and the GetWorkListEvent handler rebuilds
 * one marker per entry of the shared worker list, in the same order. mLastSelectMarkIndex is the
 * index of the selected marker and of its worker, and mMarkerList and the worker list must stay
 * parallel for it to work. Worker photos load in the background into a shared drawable map, and
 * the periodic Tick repaints marker icons as they arrive.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityCollectWorker;
import com.fenrorex.househelperclient.Entity.EntityPraiseWorker;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.fenrorex.househelperclient.Event.HHEventAddress;
import com.fenrorex.househelperclient.Event.HHEventMap;
import com.fenrorex.househelperclient.Event.HHEventWorker;
import com.fenrorex.househelperclient.FuncPart.FuncPartImageFromWeb;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartMap;
import com.fenrorex.househelperclient.FuncPart.FuncPartTick;
import com.fenrorex.househelperclient.FuncPart.FuncPartWorker;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Http.WorkerExchange;
import com.fenrorex.househelperclient.Model.ModelCollectWorker;
import com.fenrorex.househelperclient.Model.ModelPraiseWorker;
import com.fenrorex.househelperclient.Model.ModelServiceCity;
import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

/**
 * Implements TickItem so that Tick runs periodically while the fragment is registered, which is
 * from onCreateView until onDestroyView.
 */
public class BaiduMapFragment extends BackTitleFragment implements FuncPartTick.TickItem {

    static final String LOG_TAG = "BaiduMapFragment";
    /**
     * Passed as the tag of every reverse-geocode request made here; the result handler updates the
     * title only when the event carries a non-null tag of this type.
     */
    BaiduMapFragmentTag mSelfTag = new BaiduMapFragmentTag();

    private View mRootView = null;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * True while a worker-list request is in flight. refreshWorker sets it and the
     * GetWorkListEvent handler clears it, so any refresh asked for in between sends nothing.
     */
    boolean mHttpProcess = false;
    private TextView mTitleContent;

    /**
     * Centre last passed to refreshWorker, even when no request was sent. It stays null until the
     * first refresh, and the "REFRESH_WORKER_DATA" event is ignored until then.
     */
    private LatLng mLastLocation = null;
    /**
     * Index of the selected marker in mMarkerList, and of its worker in the shared worker list; -1
     * means nothing is selected. It is reset whenever the markers are rebuilt, the map is tapped
     * or the view is destroyed.
     */
    private int mLastSelectMarkIndex = -1;

    /**
     * Worker whose collect request was sent last.
     */
    private Worker mCollectWorker = null;

    /**
     * Parallel to the shared worker list: the marker at position i is for worker i, and its
     * extra-info Bundle holds i under "index".
     */
    private List<Marker> mMarkerList = new ArrayList<Marker>();
    private Map<String, BitmapDescriptor> mCacheBitmapDescriptorMap = new HashMap<String, BitmapDescriptor>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_map, null);
        setUpTitle(mRootView, "小时工");

        // Has to run after mRootView is inflated, because it looks up the function bar inside it.
        InitViewWorkerFunction();

        mTitleContent = (TextView)mRootView.findViewById(R.id.map_title_content);

        mMapView = (MapView)mRootView.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        mBaiduMap.setMyLocationEnabled(true);
        // The status-change listener fetches workers after every pan or zoom, including the
        // animated moves started further down.
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);

        // Registered so that marker icons get repainted as photos finish loading; onDestroyView
        // removes the registration again.
        FuncPartTick funcPartTick = (FuncPartTick) BeanContainer.getInstance().getBean("FuncPartTick");
        funcPartTick.registerTick(BaiduMapFragment.this);

        ImageButton btnLocation = (ImageButton) mRootView.findViewById(R.id.location_mine);
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoveToSelf();
            }
        });

        View addressHole = mRootView.findViewById(R.id.map_address_hole);
        addressHole.setOnClickListener(mAddressHoleClickListener);

        // If a service city is set, its name is geocoded (as both city and address) and the map is
        // centred on the result. Otherwise the map centres on the device location.
        ModelServiceCity msc = ModelServiceCity.getInstance(getActivity());
        EntityServiceCity.ServiceCityItem serviceCity = msc.getCurrentServiceCity();
        if(serviceCity != null && serviceCity.name != null){
            // Final so the listener can destroy the coder after its single result.
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // A failed geocode can give a null location; MoveToAppointLatLng ignores null.
                    MoveToAppointLatLng(geoCodeResult.getLocation());
                    geoCoder.destroy();
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                }
            });
            GeoCodeOption option = new GeoCodeOption();
            option.city(serviceCity.name);
            option.address(serviceCity.name);
            geoCoder.geocode(option);
        }else{
            // Does nothing if the device location is not known yet.
            MoveToSelf();
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        // MapView needs the host's lifecycle calls forwarded to it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Turns off the location layer before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;

        FuncPartTick funcPartTick = (FuncPartTick) BeanContainer.getInstance().getBean("FuncPartTick");
        funcPartTick.unRegisterTick(BaiduMapFragment.this);

        // The markers that indexed the shared worker list are gone with the map, so the list is
        // emptied and the selection is reset.
        FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
        List<Worker> workerList = funcPartWorker.getWorkerList();
        workerList.clear();
        mLastSelectMarkIndex = -1;

        super.onDestroyView();
    }

    /**
     * For each worker whose photo is now in the drawable map, rebuilds its marker icon, using the
     * selected style at mLastSelectMarkIndex.
     */
    @Override
    public void Tick() {
        FuncPartImageFromWeb funcPartImageFromWeb = (FuncPartImageFromWeb)getBean("FuncPartImageFromWeb");
        FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
        List<Worker> workerList = funcPartWorker.getWorkerList();

        LayoutInflater inflater = getLayoutInflater(null);
        ConcurrentMap<String, Drawable> drawMap = funcPartImageFromWeb.getDrawMap();
        int count = workerList.size();
        // Bounded by both sizes in case the list and the markers differ. For example, with 3
        // workers and 2 markers, only indices 0 and 1 are repainted.
        for (int index = 0; index < count && index < mMarkerList.size(); index++) {
            Worker worker = workerList.get(index);
            Marker marker = mMarkerList.get(index);
            if (drawMap.containsKey(worker.WorkerID)) {
                Drawable touxiang = drawMap.get(worker.WorkerID);
                if(touxiang != null ) {
                    BitmapDescriptor bitmap = null;
                    if(index == mLastSelectMarkIndex){
                        bitmap = buildOverlayBitmapDescriptor_V2(inflater, worker, true, touxiang);
                        marker.setIcon(bitmap);
                    }else{
                        bitmap = buildOverlayBitmapDescriptor_V2(inflater, worker, false, touxiang);
                        marker.setIcon(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Animates to the device location at zoom 15, fetches workers around it and reverse-geocodes
     * it for the title. Does nothing when the location is unknown or the map is gone.
     */
    private void MoveToSelf(){
        FuncPartMap funcPartMap = (FuncPartMap)getBean("FuncPartMap");
        LatLng latLng = funcPartMap.getMyLatLng();
        if(latLng != null && mBaiduMap != null){

            MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.animateMapStatus(mapStatusUpdate);

            // The animation above will also trigger a refresh through the status-change listener.
            // This call starts first, so the later one is dropped while mHttpProcess is set.
            refreshWorker(1, latLng);

            funcPartMap.reverseGeoCode(mSelfTag, latLng);
        }
    }

    /**
     * Same steps as MoveToSelf, but for a given point, such as the geocoded service city.
     */
    private void MoveToAppointLatLng(LatLng latLng){
        FuncPartMap funcPartMap = (FuncPartMap)getBean("FuncPartMap");
        if(latLng != null && mBaiduMap != null){
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            refreshWorker(1, latLng);
            funcPartMap.reverseGeoCode(mSelfTag, latLng);
        }
    }

    /**
     * Sends a worker-list request only when none is in flight and a login token exists. The
     * position is sent as "longitude,latitude": latitude 31.2 and longitude 121.5 give
     * "121.5,31.2".
     */
    private void refreshWorker(int desiringId, LatLng latLng){
        FuncPartLogin funcPartLogin = (FuncPartLogin)getBean("FuncPartLogin");
        if (mHttpProcess == false && !funcPartLogin.getToken().equals("")) {
            mHttpProcess = true;
            WorkerExchange funcPartArrange = (WorkerExchange)getBean("WorkerExchange");
            funcPartArrange.requstGetWorkerList(null, funcPartLogin.getToken(), String.valueOf(desiringId), String.valueOf(latLng.longitude) + "," + String.valueOf(latLng.latitude));
        }

        // Recorded even when the request was skipped, so a later "REFRESH_WORKER_DATA" uses the
        // newest centre.
        mLastLocation = latLng;
    }

    private void refreshArrange(){
        FuncPartLogin funcPartLogin = (FuncPartLogin)getBean("FuncPartLogin");
        if (mHttpProcess == false && !funcPartLogin.getToken().equals("")) {
            startProcessDialog();
            mHttpProcess = true;
            WorkerExchange funcPartArrange = (WorkerExchange)getBean("WorkerExchange");

        }
    }

    /**
     * Selects the tapped marker. It maps the marker back to its worker, redraws the marker as a
     * detailed card and shows the worker's controls. A previously selected marker is redrawn
     * plain. A second tap on the marker that is already selected opens the worker's detail page.
     */
    private BaiduMap.OnMarkerClickListener mOnMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.i(LOG_TAG, "MarkerClick");
            if (marker != null) {
                FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
                List<Worker> workerList = funcPartWorker.getWorkerList();

                LayoutInflater inflater = getLayoutInflater(null);
                // The index was stored in the marker when it was created, in the GetWorkListEvent
                // handler.
                int selectItemIndex = marker.getExtraInfo().getInt("index");
                Worker worker = workerList.get(selectItemIndex);

                FuncPartImageFromWeb funcPartImageFromWeb = (FuncPartImageFromWeb)getBean("FuncPartImageFromWeb");
                ConcurrentMap<String, Drawable> drawMap = funcPartImageFromWeb.getDrawMap();
                Drawable touxiang = drawMap.get(worker.WorkerID);
                BitmapDescriptor bitmap = buildOverlayBitmapDescriptor_V2(inflater, worker, true, touxiang);
                marker.setIcon(bitmap);

                UpdateWorkerFunction(true, worker);

                // The old selection is compared before mLastSelectMarkIndex is overwritten at the
                // end, because both branches need the previous value.
                if (mLastSelectMarkIndex != -1 && mLastSelectMarkIndex != selectItemIndex) {
                    Worker lastWorker = workerList.get(mLastSelectMarkIndex);

                    Drawable lastTouxiang = drawMap.get(lastWorker.WorkerID);
                    BitmapDescriptor them_bitmap = buildOverlayBitmapDescriptor_V2(inflater, lastWorker, false, lastTouxiang);
                    Marker lastMarker = mMarkerList.get(mLastSelectMarkIndex);
                    lastMarker.setIcon(them_bitmap);
                }else if (mLastSelectMarkIndex == selectItemIndex){
                    // A second click on the selected marker opens the worker details
                    WorkerDetailInfoFragmnet workerDetailInfoFragmnet = WorkerDetailInfoFragmnet.sharedInstance(worker);
                    Bundle bundle = new Bundle();
                    // The detail fragment receives the franchisee and worker ids as its arguments.
                    bundle.putString("franchid", worker.FranchiseeID);
                    bundle.putString("workerid", worker.WorkerID);
                    workerDetailInfoFragmnet.setArguments(bundle);
                    addFragment(workerDetailInfoFragmnet);
                }

                marker.setAnchor(40, 0);
                // Brings the enlarged card above neighbouring markers.
                marker.setToTop();

                mLastSelectMarkIndex = selectItemIndex;
            }
            return false;
        }
    };

    /**
     * A tap on empty map clears the selection: it redraws the selected marker plain and hides the
     * worker controls.
     */
    private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            LayoutInflater inflater = getLayoutInflater(null);
            FuncPartImageFromWeb funcPartImageFromWeb = (FuncPartImageFromWeb)getBean("FuncPartImageFromWeb");
            ConcurrentMap<String, Drawable> drawMap = funcPartImageFromWeb.getDrawMap();
            FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
            List<Worker> workerList = funcPartWorker.getWorkerList();

            // With no selection there is nothing to redraw; the index is still set to -1 below.
            if(mLastSelectMarkIndex != -1){
                Worker lastWorker = workerList.get(mLastSelectMarkIndex);

                Drawable lastTouxiang = drawMap.get(lastWorker.WorkerID);
                BitmapDescriptor bitmap = buildOverlayBitmapDescriptor_V2(inflater, lastWorker, false, lastTouxiang);
                Marker lastMarker = mMarkerList.get(mLastSelectMarkIndex);
                lastMarker.setIcon(bitmap);

                UpdateWorkerFunction(false, null);
            }

            mLastSelectMarkIndex = -1;
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // POI taps are not handled.
            return false;
        }
    };

    View.OnClickListener mAddressHoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the fragment registered under the name BaiduMapAddressFragment.
            Fragment bookAddressFragment = (Fragment)getBean("BaiduMapAddressFragment");
            addFragment(bookAddressFragment);
        }
    };

    BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
        // Only the end of a move is used. Each time the map settles, workers are refetched around
        // the new centre and the title address is updated.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            refreshWorker(1, mapStatus.target);

            FuncPartMap funcPartMap = (FuncPartMap)getBean("FuncPartMap");
            funcPartMap.reverseGeoCode(mSelfTag, mapStatus.target);
        }
    };

    /**
     * On success, replaces every marker with a new set built from the shared worker list in its
     * order, so marker i matches worker i and selection indexes stay valid. On failure it shows
     * the error. mHttpProcess is cleared in both cases.
     */
    public void onEventMainThread(HHEventWorker.GetWorkListEvent result) {
        if(result.Result == true) {
            // clear removes all overlays, so the old Marker objects are dropped from the list and
            // the selection is reset.
            mBaiduMap.clear();
            mLastSelectMarkIndex = -1;
            mMarkerList.clear();

            FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
            List<Worker> workerList = funcPartWorker.getWorkerList();

            LayoutInflater inflater = getLayoutInflater(null);

            FuncPartImageFromWeb funcPartImageFromWeb = (FuncPartImageFromWeb)getBean("FuncPartImageFromWeb");
            ExecutorService exec = funcPartImageFromWeb.getExec();

            int count = workerList.size();
            for (int index = 0; index < count; index++) {
                Worker worker = workerList.get(index);
                ConcurrentMap<String, Drawable> drawMap = funcPartImageFromWeb.getDrawMap();

                String imagePath = worker.Picture;
                // A missing, empty, literal "null" or space-containing picture path gets the
                // default head image at once. Any other path is queued for download with the
                // current time as its priority.
                if(imagePath == null || imagePath.equals("") || imagePath.equals("null") || imagePath.contains(" ")){
                    drawMap.put(worker.WorkerID, getActivity().getResources().getDrawable(R.drawable.map_header_default));
                }else{
                    FuncPartImageFromWeb.CreateTimePriorityRunnable r = funcPartImageFromWeb.new CreateTimePriorityRunnable(
                            getActivity(), worker.Picture, worker.WorkerID, System.currentTimeMillis());
                    exec.execute(r);
                }

                // Position is "longitude,latitude"
                String[] pos = worker.Postion.split(",");
                // LatLng takes latitude first, so "121.5,31.2" becomes latitude 31.2 and longitude
                // 121.5. A value without a comma fails at pos[1].
                LatLng latlng = new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));

                // A photo still downloading is absent here, so the marker first shows the default
                // image; Tick swaps in the real one later.
                Drawable touxiang = drawMap.get(worker.WorkerID);
                BitmapDescriptor bitmap = buildOverlayBitmapDescriptor_V2(inflater, worker, false, touxiang);

                OverlayOptions option = new MarkerOptions().position(latlng).icon(bitmap);
                Marker maker = (Marker) mBaiduMap.addOverlay(option);

                Bundle bundle = new Bundle();
                // Read back by the marker click handler to find this worker.
                bundle.putInt("index", index);
                maker.setExtraInfo(bundle);

                mMarkerList.add(maker);
            }
            // Hides the worker controls, since the selection was reset above.
            UpdateWorkerFunction(false, null);
        }else{
            showToast(result.Err);
        }

        // Cleared after success or failure so that the next refreshWorker can send.
        mHttpProcess = false;
    }

    /**
     * Only the "REFRESH_WORKER_DATA" string triggers a refresh, and only after some centre has
     * been recorded.
     */
    public void onEventMainThread(String ev) {
        if("REFRESH_WORKER_DATA".equals(ev) && mLastLocation != null)
            refreshWorker(1, mLastLocation);
    }

    /**
     * Inflates the worker_map_mark layout, fills in name and score, switches the background when
     * selected and sets the photo if there is one, then renders the view into a marker bitmap.
     */
    BitmapDescriptor buildOverlayBitmapDescriptor(LayoutInflater inflater, Worker worker, boolean bSelected, Drawable touxiang) {
        View mv = inflater.inflate(R.layout.worker_map_mark, null);
        TextView markName = (TextView) mv.findViewById(R.id.map_mark_name);
        markName.setText(worker.WorkManName);

        TextView markNum = (TextView) mv.findViewById(R.id.map_mark_num);
        markNum.setText(worker.Satisficing);

        if (bSelected) {
            ImageView backgroundImg = (ImageView) mv.findViewById(R.id.map_mark_background);
            backgroundImg.setImageResource(R.drawable.map_work_background_current);
        }

        if (touxiang != null) {
            ImageView Touxiang = (ImageView) mv.findViewById(R.id.map_mark_touxiang);
            Touxiang.setImageDrawable(touxiang);
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mv);

        return bitmap;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    BitmapDescriptor buildOverlayBitmapDescriptor_V2(LayoutInflater inflater, Worker worker, boolean bSelected, Drawable photo) {
        View mv;
        if (bSelected) {
            mv = inflater.inflate(R.layout.worker_map_selectedmark_v2, null);

            TextView name = (TextView) mv.findViewById(R.id.textView_WorkerName);
            name.setText(worker.WorkManName);

            TextView score = (TextView) mv.findViewById(R.id.textView_WorkerScore);
            score.setText(String.format("%.1f", Float.parseFloat(worker.Satisficing)));

            RatingBar ratingBar = (RatingBar)mv.findViewById(R.id.ratingBar_WorkerScore);
            ratingBar.setRating(Float.parseFloat(worker.Satisficing));

            TextView praiseNum = (TextView) mv.findViewById(R.id.textView_PraiseNum);
            // A missing or literal "null" praise count shows as 0.
            if(worker.PraiseCount == null || worker.PraiseCount.equals("null"))
                praiseNum.setText(String.valueOf(0));
            else
                praiseNum.setText(worker.PraiseCount);

            ImageView praiseImg = (ImageView) mv.findViewById(R.id.imageView_Praise);
            ImageView frontImg = (ImageView) mv.findViewById(R.id.imageView_Front);
            ImageView photoImg = (ImageView) mv.findViewById(R.id.imageView_photo);
            // A null photo, meaning not loaded yet, falls back to the default head image.
            if(photo == null)
                photoImg.setImageResource(R.drawable.map_header_default);
            else
                photoImg.setImageDrawable(photo);

            mv.findViewById(R.id.relativeLayout_workerDetail);

            // typeId "2" gets light text and the second set of drawables. Any other value, or
            // null, gets dark grey text and the general set.
            if(worker.typeId != null && worker.typeId.equals("2")) {
                name.setTextColor(Color.WHITE);
                score.setTextColor(0xfff2f2f2);
                praiseNum.setTextColor(0xfff2f2f2);

                praiseImg.setImageResource(R.drawable.map_marker_bueatyworker_praise);
                frontImg.setImageResource(R.drawable.map_marker_bueatyworker_front);
                mv.setBackgroundResource(R.drawable.map_marker_bueatyworker_selected);
            }else{
                name.setTextColor(Color.BLACK);
                score.setTextColor(0xffacacac);
                praiseNum.setTextColor(0xffacacac);

                praiseImg.setImageResource(R.drawable.map_marker_generalworker_praise);
                frontImg.setImageResource(R.drawable.map_marker_generalworker_front);
                mv.setBackgroundResource(R.drawable.map_marker_generalworker_selected);
            }

        } else {
            // The unselected marker has no text, so only the photo and the type-dependent
            // background are set.
            mv = inflater.inflate(R.layout.worker_map_mark_v2, null);

            ImageView photoImg = (ImageView) mv.findViewById(R.id.imageView_photo);
            if(photo == null)
                photoImg.setImageResource(R.drawable.map_header_default);
            else
                photoImg.setImageDrawable(photo);

            if(worker.typeId != null && worker.typeId.equals("2"))
                mv.setBackgroundResource(R.drawable.map_marker_bueatyworker);
            else
                mv.setBackgroundResource(R.drawable.map_marker_generalworker);
        }

        // Renders the inflated view into the bitmap the marker displays.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mv);

        return bitmap;
    }

    /**
     * Wires the worker control bar. It starts visible, with only the detail button showing, and
     * the collect, praise and order controls hidden until a marker is selected. Each listener
     * reads mLastSelectMarkIndex when it is clicked.
     */
    private void InitViewWorkerFunction(){
        View v = mRootView.findViewById(R.id.linearLayout_Map_WorkerFunction);

        final CheckBox isColloct = (CheckBox)v.findViewById(R.id.checkbox_map_isCollect);
        final CheckBox isPraise = (CheckBox)v.findViewById(R.id.checkbox_map_isPraise);
        ImageButton workerDetail = (ImageButton)v.findViewById(R.id.imageButton_map_workerdetail);
        ImageButton commitorder = (ImageButton)v.findViewById(R.id.imageButton_map_commitorder);

        v.setVisibility(View.VISIBLE);
        isPraise.setVisibility(View.INVISIBLE);
        isColloct.setVisibility(View.INVISIBLE);
        commitorder.setVisibility(View.INVISIBLE);

        isColloct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click has already toggled the box. Flipping it back keeps the shown state
                // until the server answers, and UpdateWorkerFunction then sets it from isCollect.
                // The box becomes clickable again when the answer arrives.
                isColloct.setChecked(!isColloct.isChecked());

                // Sends nothing without a selection or a login token. In that case the box has
                // already been flipped back and stays clickable.
                if (-1 != mLastSelectMarkIndex) {
                    FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                    List<Worker> workerList = funcPartWorker.getWorkerList();
                    Worker worker = workerList.get(mLastSelectMarkIndex);

                    FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
                    String token = funcPartLogin.getToken();
                    if (!token.equals("")) {
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("action", "CollectionWorker");
                        parameters.put("WorkerID", worker.WorkerID);
                        parameters.put("token", token);

                        // Type "2" is sent when the worker is already collected and "1" otherwise,
                        // so each click asks for the opposite state.
                        if(worker.isCollect != null && worker.isCollect.equals("1"))
                            parameters.put("Type", "2");
                        else
                            parameters.put("Type", "1");

                        // Blocks repeated clicks until the EntityCollectWorker handler re-enables
                        // the box.
                        isColloct.setClickable(false);
                        // Remembers which worker was sent, so the reply flips that worker even if
                        // the selection changes before it arrives.
                        mCollectWorker = worker;
                        ModelTemplate.request(new ModelCollectWorker(), EntityCollectWorker.class, UrlHandler.Worker, parameters);
                    }
                }
            }
        });

        isPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as for collect: the automatic toggle is undone until the server confirms,
                // then the box is re-enabled when the answer arrives.
                isPraise.setChecked(!isPraise.isChecked());

                if (-1 != mLastSelectMarkIndex) {
                    FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                    List<Worker> workerList = funcPartWorker.getWorkerList();
                    Worker worker = workerList.get(mLastSelectMarkIndex);

                    FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
                    String token = funcPartLogin.getToken();
                    if (!token.equals("")) {
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("action", "CreateWorkerPraise");
                        parameters.put("WorkerID", worker.WorkerID);
                        parameters.put("token", token);

                        // Same as for collect: Type "2" when the worker is already praised, "1"
                        // otherwise.
                        if(worker.isPraise != null && worker.isPraise.equals("1"))
                            parameters.put("Type", "2");
                        else
                            parameters.put("Type", "1");

                        // No worker is remembered here, so the reply is applied to whichever
                        // worker is selected when it arrives.
                        isPraise.setClickable(false);
                        ModelTemplate.request(new ModelPraiseWorker(), EntityPraiseWorker.class, UrlHandler.Worker, parameters);
                    }
                }
            }
        });

        workerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fragment registered as MineWorkerFragment, whether or not a marker is
                // selected.
                Fragment mineWorkFragment = (Fragment)getBean("MineWorkerFragment");
                addFragment(mineWorkFragment);
            }
        });

        commitorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking needs a selected worker; without one the click does nothing.
                if(-1 != mLastSelectMarkIndex){
                    FuncPartWorker funcPartWorker = (FuncPartWorker)getBean("FuncPartWorker");
                    List<Worker> workerList = funcPartWorker.getWorkerList();
                    Worker worker = workerList.get(mLastSelectMarkIndex);
                    BookFirstFragment bookFirstFragment = BookFirstFragment.sharedInstance(worker);
                    addFragment(bookFirstFragment);
                }
            }
        });
    }

    /**
     * Flips isCollect on the worker the request was sent for. Only errorCode "0"
     * counts as success.
     */
    public void onEventMainThread(EntityCollectWorker worker) {
        // After the flip, the controls are redrawn from the currently selected worker, which is
        // the same object when the selection has not changed.
        if(worker.errorCode.equals("0")) {

            if (mCollectWorker != null) {
                if(mCollectWorker.isCollect != null && mCollectWorker.isCollect.equals("1"))
                    mCollectWorker.isCollect = "0";
                else
                    mCollectWorker.isCollect = "1";
            }

            if (-1 != mLastSelectMarkIndex) {
                FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                List<Worker> workerList = funcPartWorker.getWorkerList();
                Worker worker_select = workerList.get(mLastSelectMarkIndex);

                UpdateWorkerFunction(true, worker_select);
            }
        }else{
            showToast(worker.errorMsg);
        }
        // Re-enabled after success or failure alike, undoing the block set when the request was
        // sent.
        View fv = mRootView.findViewById(R.id.linearLayout_Map_WorkerFunction);
        ((CheckBox) fv.findViewById(R.id.checkbox_map_isCollect)).setClickable(true);
    }

    public void onEventMainThread(EntityPraiseWorker worker) {
        // On success, toggles isPraise on the selected worker, adjusts its praise count, redraws
        // the controls and repaints its card, which shows the count. On failure it shows the
        // error.
        if(worker.errorCode.equals("0")) {

            if (-1 != mLastSelectMarkIndex) {
                FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
                List<Worker> workerList = funcPartWorker.getWorkerList();
                Worker worker_select = workerList.get(mLastSelectMarkIndex);

                if(worker_select.isPraise != null && worker_select.isPraise.equals("1")) {
                    worker_select.isPraise = "0";
                    // Un-praising lowers the count by one, for example "5" to "4". The count is
                    // assumed to be numeric here.
                    worker_select.PraiseCount = String.valueOf(Integer.parseInt(worker_select.PraiseCount) - 1);
                }else{
                    worker_select.isPraise = "1";
                    // Praising turns a missing or "null" count into "1"; otherwise it adds one,
                    // for example "4" to "5".
                    if(worker_select.PraiseCount == null || worker_select.PraiseCount.equals("null"))
                        worker_select.PraiseCount = "1";
                    else
                        worker_select.PraiseCount = String.valueOf(Integer.parseInt(worker_select.PraiseCount) + 1);
                }

                UpdateWorkerFunction(true, worker_select);

                LayoutInflater inflater = getLayoutInflater(null);
                // The marker at the selection index is the selected worker's, because the markers
                // and the worker list are parallel.
                Marker marker = mMarkerList.get(mLastSelectMarkIndex);

                FuncPartImageFromWeb funcPartImageFromWeb = (FuncPartImageFromWeb)getBean("FuncPartImageFromWeb");
                ConcurrentMap<String, Drawable> drawMap = funcPartImageFromWeb.getDrawMap();
                Drawable touxiang = drawMap.get(worker_select.WorkerID);
                BitmapDescriptor bitmap = buildOverlayBitmapDescriptor_V2(inflater, worker_select, true, touxiang);
                marker.setIcon(bitmap);
            }
        }else{
            showToast(worker.errorMsg);
        }
        // Re-enabled in every case, as in the collect handler.
        View fv = mRootView.findViewById(R.id.linearLayout_Map_WorkerFunction);
        ((CheckBox) fv.findViewById(R.id.checkbox_map_isPraise)).setClickable(true);
    }

    /**
     * With bShow true, shows collect, praise and order, and checks each box when the worker's flag
     * is "1"; a null worker leaves the boxes as they are. With false, hides those three. The bar
     * and the detail button stay visible in both cases.
     */
    private void UpdateWorkerFunction(boolean bShow, Worker worker){
        View v = mRootView.findViewById(R.id.linearLayout_Map_WorkerFunction);

        CheckBox isColloct = (CheckBox)v.findViewById(R.id.checkbox_map_isCollect);
        CheckBox isPraise = (CheckBox)v.findViewById(R.id.checkbox_map_isPraise);
        ImageButton workerDetail = (ImageButton)v.findViewById(R.id.imageButton_map_workerdetail);
        ImageButton commitorder = (ImageButton)v.findViewById(R.id.imageButton_map_commitorder);

        if(bShow){
            v.setVisibility(View.VISIBLE);

            isColloct.setVisibility(View.VISIBLE);
            isPraise.setVisibility(View.VISIBLE);
            commitorder.setVisibility(View.VISIBLE);

            if(worker != null){
                if(worker.isCollect != null && worker.isCollect.equals("1"))
                    isColloct.setChecked(true);
                else
                    isColloct.setChecked(false);

                if(worker.isPraise != null && worker.isPraise.equals("1"))
                    isPraise.setChecked(true);
                else
                    isPraise.setChecked(false);
            }

        } else {
            v.setVisibility(View.VISIBLE);

            isColloct.setVisibility(View.INVISIBLE);
            isPraise.setVisibility(View.INVISIBLE);
            commitorder.setVisibility(View.INVISIBLE);
        }
    }

    public void onEventMainThread(HHEventMap.onGetReverseGeoCodeResultEvent event){

        // The cast expects every such event to carry a tag of this type; a non-null tag means the
        // title is replaced with the address that FuncPartMap last resolved.
        BaiduMapFragmentTag baiduMapFragmentTag = (BaiduMapFragmentTag)event.Tag;
        if(baiduMapFragmentTag != null){
            FuncPartMap funcPartMap = (FuncPartMap)getBean("FuncPartMap");
            mTitleContent.setText(funcPartMap.getGetReverseGeoCodeResultAddress());
        }
    }

    public void onEventMainThread(HHEventAddress.SelecteAddressToLatlngEvent event){

        // Centres the map on the chosen "lat"/"lng" from the event's Bundle and fetches workers
        // there. The title is updated later, by the status-change listener once the animation
        // ends.
        if(event.Result){
            Bundle bundle = (Bundle)event.Tag;
            if(bundle != null) {
                LatLng latlng = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));

                MapStatus mapStatus = new MapStatus.Builder().target(latlng).zoom(15).build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                mBaiduMap.animateMapStatus(mapStatusUpdate);

                refreshWorker(1, latlng);
            }
        }
    }

    /**
     * Empty type that serves only as the tag for this fragment's reverse-geocode requests.
     */
    class BaiduMapFragmentTag{
    }
}

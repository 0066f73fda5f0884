/*
 * Hosts a Baidu map whose centre drives an address picker: each time the map settles, its centre
 * goes to the view model for reverse geocoding, and the view model calls back through the delegate
 * methods to recentre the map, show dialogs or report a chosen place. The address given to
 * newInstance travels through the fragment arguments into the view model, which keeps and edits
 * that same item. Location updates run between onStart and onStop, and the map view receives the
 * fragment's resume, pause and destroy calls. Both dialog fields are built lazily and cleared by
 * their own buttons, so at most one of each is shown at a time.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenrorex.househelperclient.BaiduMap.LocationHelper;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Base.MapDialogFragment;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress.ServiceAddressItem;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class ServiceAddressManualSearchFragment extends BaseFuncFragment implements ServiceAddressManualSearchViewModel.ManualSearchEventDelegate {

    /**
     * Bundle key under which newInstance stores the address and onCreateView reads it back.
     */
    private static final String ARG_Data = "data";

    private ServiceAddressManualSearchViewModel viewModel;
    private BDLocation mBDLocation;


    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // 出界弹窗
    private MapDialogFragment outOfServiceDialog;
    // 切换城市弹窗
    private MapDialogFragment changeRegionDialog;

    /**
     * Receives the picked address in onItemSelected; it may stay null, in which case a selection
     * only pops the back stack.
     */
    private OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onSelect(ServiceAddressItem item);
    }

    /**
     * The fragment should be created through this factory, because onCreateView reads the argument
     * bundle without checking it for null.
     */
    public static ServiceAddressManualSearchFragment newInstance(ServiceAddressItem data) {
        ServiceAddressManualSearchFragment fragment = new ServiceAddressManualSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_Data, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ServiceAddressManualSearchFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model constructor reads data.cityCode, so the stored item must be non-null
        // here.
        ServiceAddressItem data = (ServiceAddressItem) getArguments().getSerializable(ARG_Data);
        viewModel = new ServiceAddressManualSearchViewModel(this, data);
        // The view model is built first so that the inflated layout binds to this instance.
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_service_address_manual_search, viewModel);
        // 百度地图
        mMapView = (MapView) view.findViewById(R.id.baiduMapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        // 设定中心点坐标
        if (data != null && !TextUtils.isEmpty(data.latitude) && !TextUtils.isEmpty(data.longitude)) {
            // The stored strings are parsed as double. Non-numeric text throws
            // NumberFormatException.
            LatLng cenpt = new LatLng(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
            // moveToLocation also starts the reverse geocode that fills the nearby list for the
            // saved point.
            moveToLocation(cenpt);
        } else {
            // Without saved coordinates, the map is centred by a forward geocode of the item's
            // city, or on the current location if that city cannot be resolved.
            viewModel.setNearbySearch();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location updates start in onStart and stop in onStop.
        LocationHelper.sharedInstance(getActivity()).setLocationSpan(5000).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This matches the start in onStart; onDestroy calls stop again.
        LocationHelper.sharedInstance(getActivity()).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed before the superclass tears down the view hierarchy.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationHelper.sharedInstance(getActivity()).stop();
    }

    @Override
    public void moveToLocation(LatLng latLng) {
        // 定位到指定位置
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(14)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // The same update is animated and also applied at once, and then the target point is
        // reverse geocoded directly, whether or not the map listener also fires.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // 逆地理编码搜索
        viewModel.reverseGeoCodeSearch(latLng);
    }

    @Override
    public void showOutOfServiceDialog() {
        // show runs only when a new dialog was just built, so repeated out-of-service results
        // while one is open do not stack dialogs.
        if (createOutOfServiceDialog()) {
            outOfServiceDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void showChangeRegionDialog(ServiceAddressItem serviceAddressItem, String currentCityCode, String lastDistrict, LatLng currentLatLng) {
        // The arguments are captured only when the dialog is built; calls made while it is still
        // open are dropped together with their city code and position.
        if (createChangeRegionDialog(serviceAddressItem, currentCityCode, lastDistrict, currentLatLng)) {
            changeRegionDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onItemSelected(ServiceAddressItem serviceAddressItem) {
        if (listener!=null) {
            // The listener gets the item before the back stack is popped, while this fragment is
            // still attached.
            listener.onSelect(serviceAddressItem);
        }
        // 1: 连同该记录一起弹出
        getFragmentManager().popBackStack("ServiceAddressDetailFragment", 1);
    }

    /**
     * 创建出界弹窗
     */
    private boolean createOutOfServiceDialog(){
        boolean createNew = false;
        if (outOfServiceDialog == null) {
            MapDialogFragment.Builder builder = new MapDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_out_of_service)
                .setMessage(R.string.dialog_message_out_of_service)
                .setLeftText(R.string.dialog_button_back_selected_region);
            builder.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Left button searches the item's saved city again; clearing the field
                    // afterwards lets the next out-of-service result build a fresh dialog.
                    viewModel.setNearbySearch();
                    outOfServiceDialog.dismiss();
                    outOfServiceDialog = null;
                }
            }).setRightText(R.string.dialog_button_back_my_location)
            .setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Right button recentres on the device location, which starts a new reverse
                    // geocode.
                    viewModel.goToMyLocation();
                    outOfServiceDialog.dismiss();
                    outOfServiceDialog = null;
                }
            });
            outOfServiceDialog = builder.build();
            createNew = true;
        }
        return createNew;
    }

    /**
     * 生成切换城市弹窗
     */
    private boolean createChangeRegionDialog(final ServiceAddressItem itemData, final String currentCityCode, String lastDistrict, final LatLng currentLatLng) {
        boolean createNew = false;
        if (changeRegionDialog == null) {
            String message = getString(R.string.dialog_chang_region_message, lastDistrict);
            SpannableString span = new SpannableString(message);
            ForegroundColorSpan mspan = new ForegroundColorSpan(Color.BLUE);
            // The blue span starts at character 6 and covers the district's length, so the
            // formatted message must place the district at offset 6 and lastDistrict must be
            // non-null; for a 3-character district, characters 6 to 8 are coloured.
            span.setSpan(mspan, 6, 6 + lastDistrict.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            MapDialogFragment.Builder builder = new MapDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_change_region)
                    .setMessage(span)
                    .setLeftText(R.string.dialog_button_back_selected_region);
            builder.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.setNearbySearch();
                    changeRegionDialog.dismiss();
                    changeRegionDialog = null;
                }
            }).setRightText(R.string.dialog_button_change_to_current_region)
                    .setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adopting the new city code before re-running the reverse geocode
                            // makes the view model's comparison match, so the second result
                            // rebuilds the list instead of reopening this dialog.
                            itemData.cityCode = currentCityCode;
                            viewModel.reverseGeoCodeSearch(currentLatLng);
                            changeRegionDialog.dismiss();
                            changeRegionDialog = null;
                        }
                    });
            changeRegionDialog = builder.build();
            createNew = true;
        }
        return createNew;
    }

    /**
     * Only the finish callback acts, so one pan or zoom gesture yields one reverse geocode of the
     * final centre.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng cenpt = mapStatus.target;
            viewModel.reverseGeoCodeSearch(cenpt);
        }
    };

    public void onEvent(BDLocation location) {
        mBDLocation = location;
    }

    @Override
    public void goBack() {
        popBackFragment();
    }

    @Override
    public Context getContext() {
        // Serves the delegate's getContext, which the view model uses to reach ModelArea and
        // LocationHelper.
        return getActivity();
    }
}

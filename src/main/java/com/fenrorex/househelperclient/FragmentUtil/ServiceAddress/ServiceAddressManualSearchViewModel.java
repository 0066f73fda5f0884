/*
 * Presentation model for picking a service address on the map: it turns the item's city into a map
 * position by forward geocoding, and turns map positions back into province, city and district by
 * reverse geocoding, both through one shared GeoCoder. A reverse result either refills the nearby
 * place list, asks the view to confirm a city change, or reports a place outside the known areas,
 * each through ManualSearchEventDelegate. The ServiceAddressItem is shared with the fragment and
 * its dialogs, and this class writes its cityCode, coordinates and address. lastDistrict and
 * mapAddressDataList hold the last accepted result and feed the bound views.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenrorex.househelperclient.BaiduMap.LocationHelper;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress.ServiceAddressItem;
import com.fenrorex.househelperclient.Model.ModelArea;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class ServiceAddressManualSearchViewModel implements HasPresentationModelChangeSupport{

    private PresentationModelChangeSupport changeSupport;
    private ManualSearchEventDelegate delegate;
    ServiceAddressItem serviceAddressItem;

    private GeoCoder geoCoder;

    /**
     * PresentationModel initialization.
     *
     * @param delegate callbacks to the view
     * @param item the address being edited; its cityCode is expected to be set
     */
    ServiceAddressManualSearchViewModel(ManualSearchEventDelegate delegate, ServiceAddressItem item) {
        // A null cityCode trips the assert only when assertions are enabled; otherwise
        // construction continues and setNearbySearch later falls back to the current location. A
        // null item throws here.
        if (item.cityCode == null) {
            assert false;
        }
        this.delegate = delegate;
        this.serviceAddressItem = item;
        changeSupport = new PresentationModelChangeSupport(this);
        // 初始化地理编码类
        geoCoder = GeoCoder.newInstance();
        // Field initialisers run before the constructor body, so the listener field is already set
        // when it is registered.
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
    }

    /**
     * 在服务城市范围内搜索
     */
    public void setNearbySearch() {
        if (serviceAddressItem.cityCode!=null) {
            List<String> list = ModelArea.getInstance(delegate.getContext()).getCityNameListFromCityCode(serviceAddressItem.cityCode);
            // With at least three names, the third is geocoded as the address within the second as
            // the city; a shorter list falls through to the current location.
            if (list.size()>=3) {
                geoCodeSearch(list.get(2), list.get(1));
                return;
            }
        }
        // 找不到城市信息则返回我的位置
        LatLng currentLatLng= LocationHelper.sharedInstance(delegate.getContext()).getLocationCoord();
        // The fallback recentres on the last device coordinate from LocationHelper, which in turn
        // starts a reverse geocode.
        delegate.moveToLocation(currentLatLng);
    }

    /**
     * 发起地理编码查询
     * @param address
     * @param city
     */
    public void geoCodeSearch(String address, String city) {
        GeoCodeOption option = new GeoCodeOption();
        // The answer arrives later in onGetGeoCodeResult, which recentres the map and so triggers
        // a reverse geocode of the found point.
        geoCoder.geocode(option.address(address)
                .city(city));
    }

    /**
     * 发起逆地理编码查询
     * @param latLng
     */
    public void reverseGeoCodeSearch(LatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // The answer arrives later in onGetReverseGeoCodeResult; the list and description stay
        // unchanged until then.
        geoCoder.reverseGeoCode(option.location(latLng));
    }

    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        // 地理编码查询结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            delegate.moveToLocation(geoCodeResult.getLocation());
        }

        // 逆地理编码查询结果
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Failed or empty results are ignored, so the previous list and description remain on
            // screen.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                    || reverseGeoCodeResult.getAddressDetail() == null) {
                return;
            }
            String province = reverseGeoCodeResult.getAddressDetail().province;
            String city = reverseGeoCodeResult.getAddressDetail().city;
            String district = reverseGeoCodeResult.getAddressDetail().district;
            // A null code means these names are not in ModelArea's data, which is treated below as
            // out of service.
            String cityCode = ModelArea.getInstance(delegate.getContext()).getCityCodeFromName(province, city, district);
            if (cityCode != null) {
                // 所在城市与当前城市不同时提示切换
                if (serviceAddressItem.cityCode!=null && (!serviceAddressItem.cityCode.equals(cityCode))) {
                    // lastDistrict here is still the district of the previous accepted result,
                    // because it is only updated in the else branch.
                    delegate.showChangeRegionDialog(serviceAddressItem, cityCode, lastDistrict, reverseGeoCodeResult.getLocation());
                } else {
                    serviceAddressItem.cityCode = cityCode;
                    lastDistrict = district;
                    // Clearing first keeps only this result's places, so their indices restart at
                    // 0.
                    mapAddressDataList.clear();

                    List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                    if(poiInfoList != null) {
                        for(int i = 0 ; i < poiInfoList.size() ; i++) {
                            PoiInfo poiInfo = poiInfoList.get(i);
                            mapAddressDataList.add(new MapAddressData(i, poiInfo.name, poiInfo.address, poiInfo.location, province, city, district));
                        }
                    } else {
                        Log.i("手动定位", "附近没有热点信息");
                    }
                    // Both events are fired because no property dependencies are declared, so a
                    // list change alone would not refresh the description.
                    changeSupport.firePropertyChange("poiDescription");
                    changeSupport.firePropertyChange("nearbyPOIList");
                }
            } else {
                delegate.showOutOfServiceDialog();
            }
        }
    };

    private String lastDistrict;

    public String getPoiDescription() {
        // The description is the first place's name, or a fixed no-result text while the list is
        // empty.
        if (mapAddressDataList.size() == 0) {
            return "无搜索结果";
        } else {
            return mapAddressDataList.get(0).name;
        }
    }


    List<MapAddressData> mapAddressDataList = new ArrayList<>();
    /**
     * Items for adapter view: the nearby POIs found by the last reverse geocode search.
     */
    @ItemPresentationModel(NearbyPOIListItemViewModel.class)
    public List<MapAddressData> getNearbyPOIList() {
        return mapAddressDataList;
    }

    /**
     * ListView itemClick event listener.
     *
     * @param event: provided with itemClick information
     */
    public void onNearbyPOIListClick(ItemClickEvent event) {
        // The click position indexes the list as last bound; the list is only replaced together
        // with a change event.
        MapAddressData addressData = mapAddressDataList.get(event.getPosition());
        // Coordinates are kept as decimal strings, which the fragment parses back with
        // Double.valueOf when the address is opened again.
        serviceAddressItem.longitude = String.valueOf(addressData.coord.longitude);
        serviceAddressItem.latitude = String.valueOf(addressData.coord.latitude);
        serviceAddressItem.address = addressData.name;
        // 处理地点点击事件
        delegate.onItemSelected(serviceAddressItem);
    }

    /**
     * 点击回到我的定位
     */
    public void goToMyLocation() {
        LatLng latLng = LocationHelper.sharedInstance(delegate.getContext()).getLocationCoord();
        delegate.moveToLocation(latLng);
    }

    /**
     * Gets called by the auto-generated view binder.
     * @return The PresentationModelChangeSupport instance that is used to notify
     * view updates.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Callbacks from the PresentationModel to the view that hosts it.
     */
    public static interface ManualSearchEventDelegate {
        enum Type {
            OUT_OF_SERVICE,
            CHANGE_REGION;
        }
        Context getContext();
        void moveToLocation(LatLng latLng);
        void showOutOfServiceDialog();
        void showChangeRegionDialog(ServiceAddressItem serviceAddressItem, String currentCityCode, String lastDistrict, LatLng currentLatLng);
        void onItemSelected(ServiceAddressItem serviceAddressItem);
        void goBack();
    }

    /**
     * 返回上一页
     */
    public void onGoBackClick() {
        delegate.goBack();
    }

    /**
     * One nearby place row: index is its position when the list was built, and province, city and
     * district come from the reverse geocode result rather than from the place.
     */
    public class MapAddressData{
        Integer index;
        String name;
        String address;
        LatLng coord;
        String province;
        String city;
        String district;

        public MapAddressData(Integer index, String name, String address, LatLng coord, String province, String city, String district) {
            this.index = index;
            this.name = name;
            this.address = address;
            this.coord = coord;
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }

}

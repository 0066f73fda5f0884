/*
 * Backs the address-detail screen for one service address that is edited in place. Typing detail
 * text requests Baidu place suggestions, with the full city name put in front of the query. The
 * results come back through EventBus to onEvent, which rebuilds placeDetailItemList and asks for
 * details on each uid not seen before; the detail events then fill in the address and cache the
 * item in placeDetailItemMap. Clicking a suggestion writes its name and coordinates into the
 * address item and hands that item to the delegate. The isSearchOver flag drops suggestion results
 * that arrive once the text has been cleared.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityBaiduPlaceSuggestion;
import com.fenrorex.househelperclient.Entity.EntityBaiduPlaceSuggestionDetail;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Event.EventServiceAddress;
import com.fenrorex.househelperclient.Model.ModelArea;
import com.fenrorex.househelperclient.Model.ModelBaiduPlaceSuggestion;
import com.fenrorex.househelperclient.Model.ModelBaiduPlaceSuggestionDetail;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class ServiceAddressDetailViewModel implements HasPresentationModelChangeSupport {


    /**
     * Provides the Context used for area lookups and drawable resources, and receives the back,
     * map-search and selection callbacks.
     */
    private ServiceAddressDetailEventDelegate delegate;

    private EntityServiceAddress.ServiceAddressItem serviceAddressItem;

    /**
     * This raw result list, not placeDetailItemList, drives the list visibility, the not-found
     * message, the text colour and the arrow icon.
     */
    private List<EntityBaiduPlaceSuggestion.PlaceSuggestionItem> placeSuggestionItemList = new ArrayList<>();

    public List<PlaceDetailItem> placeDetailItemList = new ArrayList<>();
    //key是地方的id，value是地方的详细信息
    public Map<String, PlaceDetailItem> placeDetailItemMap = new HashMap<>();

    //保存本地数据的cityCode在本地转化后的fullCityName。
    private String fullNameFromCityCode = "";
    /**
     * Both names stay empty when cityCode is null, so a query is then only the detail text.
     */
    private String cityNameFromCityCode = "";

    //为true时忽略EventBus收到的地址建议结果
    private boolean isSearchOver = true;

    public ServiceAddressDetailViewModel(ServiceAddressDetailEventDelegate delegate, EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        this.delegate = delegate;
        this.serviceAddressItem = serviceAddressItem;
        // Both branches do the same lookups, so in effect only a non-null cityCode matters; the
        // coordinates have no effect here.
        if (serviceAddressItem.cityCode != null && serviceAddressItem.latitude != null && serviceAddressItem.longitude != null) {
            fullNameFromCityCode = ModelArea.getInstance(delegate.getContext()).getFullNameFromCityCode(serviceAddressItem.cityCode);
            cityNameFromCityCode = ModelArea.getInstance(delegate.getContext()).getCityNameFromCityCode(serviceAddressItem.cityCode);
        } else if (serviceAddressItem.cityCode != null) {
            fullNameFromCityCode = ModelArea.getInstance(delegate.getContext()).getFullNameFromCityCode(serviceAddressItem.cityCode);
            cityNameFromCityCode = ModelArea.getInstance(delegate.getContext()).getCityNameFromCityCode(serviceAddressItem.cityCode);
        }
        // Without this registration neither onEvent overload receives suggestion or detail
        // results.
        EventBus.getDefault().register(this);
    }

    //region: [事件]
    public interface ServiceAddressDetailEventDelegate {
        //回退
        void goBack();

        //地图选址
        void manualSearch(EntityServiceAddress.ServiceAddressItem serviceAddress);

        //选择之后完成
        void onAddressSelected(EntityServiceAddress.ServiceAddressItem selectedAddress);

        Context getContext();
    }

    //点击回退
    public void onGoBackClick() {
        delegate.goBack();
    }


    public String getDetailText() {
        return serviceAddressItem.address;
    }


//region: 获取详细地址
/**
 * 获取详细地址的代码
 */

    public void setDetailText(String detailText) {
        // The binding calls this on every text change, so the address on the shared item always
        // tracks the input box.
        serviceAddressItem.address = detailText;
        //刷新原先的数据
        if (detailText.equals("")) {
            // When the text is cleared, later responses are ignored and the raw list is emptied.
            // placeDetailItemList keeps its old items, but the list is hidden because its
            // visibility reads the empty raw list.
            isSearchOver = true;
            placeSuggestionItemList.clear();
            changeSupport.firePropertyChange("suggestionPlaceList");
            changeSupport.firePropertyChange("suggestionPlaceListVisibility");
            changeSupport.firePropertyChange("notFoundMessageVisible");
            changeSupport.firePropertyChange("manualSearchTextColor");
            changeSupport.firePropertyChange("arrawSrc");
        } else {
            isSearchOver = false;
            // The city name and the input are joined with no separator, for example "A" + "B"
            // gives the query "AB".
            requestSuggestPlaceList(fullNameFromCityCode + detailText);
        }

    }

    //点击去地图
    public void searchFromMap() {
        delegate.manualSearch(serviceAddressItem);
    }

    //is:显示地图搜索提示
    public int getNotFoundMessageVisible() {
        // An empty address hides the message. A non-empty address with zero suggestions shows it,
        // which also covers the time before the first response.
        if (InputUtil.isEmpty(serviceAddressItem.address) || placeSuggestionItemList.size() != 0) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    //get: 地图搜索提示
    public Integer getManualSearchTextColor() {
        if (placeSuggestionItemList.size() == 0) {//严格来说，只有把所有搜索都执行一遍才可以完全确定。
            // Green is used while there are no suggestions (including before any arrive); grey is
            // used otherwise.
            return Color.rgb(52, 183, 0);
        } else {
            return Color.rgb(150, 150, 150);
        }
    }

    //get: 地图搜索图标
    public Drawable getArrawSrc() {
        if (placeSuggestionItemList.size() == 0) {//严格来说，只有把所有搜索都执行一遍才可以完全确定。
            return delegate.getContext().getResources().getDrawable(R.drawable.map_manual_search_arrow);
        } else {
            return delegate.getContext().getResources().getDrawable(R.drawable.map_manual_search_arrow_normal);
        }
    }

    //get:requestSuggestPlaceList返回的值
    @ItemPresentationModel(SuggestionPlaceItemViewModel.class)
    public List<PlaceDetailItem> getSuggestionPlaceList() {
        return placeDetailItemList;
    }

    //on:选中了其中一项
    public void onSuggestionPlaceListClick(ItemClickEvent event) {
        int position = event.getPosition();
        // The click position indexes the same list the adapter shows, so the two stay in step only
        // because that list is rebuilt in place.
        PlaceDetailItem placeDetailItem = placeDetailItemList.get(position);
        serviceAddressItem.address = placeDetailItem.name;
        // Coordinates are written back as decimal strings of those doubles.
        serviceAddressItem.longitude = String.valueOf(placeDetailItem.coord.longitude);
        serviceAddressItem.latitude = String.valueOf(placeDetailItem.coord.latitude);
        delegate.onAddressSelected(serviceAddressItem);
    }


    //is:显示隐藏地址搜索框
    public int getSuggestionPlaceListVisibility() {
        if (placeSuggestionItemList.size() == 0) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    //on:请求输入过程中的地址
    public void requestSuggestPlaceList(String addressName) {
        // The result does not come back from this call. It reaches onEvent as an
        // EventGetBaiduPlaceSuggestionList, and the list itself is read from the model singleton.
        ModelTemplate.requestBaiduPlaceSuggestion(ModelBaiduPlaceSuggestion.getInstance(), EntityBaiduPlaceSuggestion.class, addressName);
    }


    //on:请求输入过程中的地址
    public void onEvent(EventServiceAddress.EventGetBaiduPlaceSuggestionList eventGetBaiduPlaceSuggestionList) {
        //未输入地址的情况
        if (isSearchOver) {
            // Drops responses to requests made before the text was cleared.
            return;
        }
        // Reads the result list from the singleton model rather than from the event object.
        placeSuggestionItemList = ModelBaiduPlaceSuggestion.getInstance().getPlaceSuggestionItemList();
        // The list is cleared and refilled in place because getSuggestionPlaceList returns this
        // same instance to the binding.
        placeDetailItemList.clear();

        //将从百度解析的placeSuggestionItemList存入placeDetailItemList中
        for (EntityBaiduPlaceSuggestion.PlaceSuggestionItem suggestionItem : placeSuggestionItemList) {
            // lat and lng are parsed as double before LatLng; a non-numeric string throws.
            LatLng coord = new LatLng(Double.valueOf(suggestionItem.locationItem.lat), Double.valueOf(suggestionItem.locationItem.lng));
            PlaceDetailItem placeDetailItem = new PlaceDetailItem(suggestionItem.uid, coord, suggestionItem.name, suggestionItem.city, null, suggestionItem.district);
            //已获取过详细信息的，使用缓存中的项
            if (placeDetailItemMap.containsKey(suggestionItem.uid)) {
                // The cached item replaces the new one, so it keeps its filled address and also
                // its earlier coordinates.
                placeDetailItem = placeDetailItemMap.get(suggestionItem.uid);
            }
            placeDetailItemList.add(placeDetailItem);
        }

        changeSupport.firePropertyChange("suggestionPlaceList");
        changeSupport.firePropertyChange("suggestionPlaceListVisibility");
        changeSupport.firePropertyChange("notFoundMessageVisible");
        changeSupport.firePropertyChange("manualSearchTextColor");
        changeSupport.firePropertyChange("arrawSrc");
        for (PlaceDetailItem placeDetailItem : placeDetailItemList) {
            //只要详细信息页未获取过，就去百度请求，防止重复加载
            if (!placeDetailItemMap.containsKey(placeDetailItem.uid)) {
                // Each uncached uid triggers one detail request. Its reply arrives through the
                // other onEvent overload.
                ModelTemplate.requestBaiduPlaceSuggestionDetail(ModelBaiduPlaceSuggestionDetail.getInstance(), EntityBaiduPlaceSuggestionDetail.class, placeDetailItem.uid);
            }
        }
    }

    //事件:获取百度地址详情
    public void onEvent(EntityBaiduPlaceSuggestionDetail entityBaiduPlaceSuggestionDetail) {

        for (PlaceDetailItem placeDetailItem : placeDetailItemList) {
            // Only items in the current list are updated and cached. A detail reply that arrives
            // after a new search has replaced the list matches nothing and is not cached.
            if (placeDetailItem.uid.equals(entityBaiduPlaceSuggestionDetail.result.uid)) {
                placeDetailItem.address = entityBaiduPlaceSuggestionDetail.result.address;
                placeDetailItemMap.put(placeDetailItem.uid, placeDetailItem);
            }
        }
        // Only the list is refreshed, since the address detail does not change any size-based
        // visibility.
        changeSupport.firePropertyChange("suggestionPlaceList");
    }

    //用来保存所有单项地址的信息
    public static class PlaceDetailItem {
        public String uid;
        public LatLng coord;
        public String name;
        public String city;
        public String address;
        public String district;

        public PlaceDetailItem(String uid, LatLng coord, String name, String city, String address, String district) {
            this.uid = uid;
            this.coord = coord;
            this.name = name;
            this.city = city;
            this.address = address;
            this.district = district;
        }
    }

    /**
     * Although this field is declared after the constructor, its initializer runs before the
     * constructor body, so changeSupport is ready before any event can use it.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

}

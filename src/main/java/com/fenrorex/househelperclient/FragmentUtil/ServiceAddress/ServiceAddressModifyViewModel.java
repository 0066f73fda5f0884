/*
 * Holds one service address while it is being added or edited, then validates it and submits it.
 * The bound view reads and writes fields of a single ServiceAddressItem through the getters and
 * setters. Click handlers either call back into the delegate for navigation, pickers and messages,
 * or send network requests. Replies arrive on EventBus: EventGetAreaList enables the area picker,
 * and EventEditServiceAddress reports the outcome of a save. Whenever the city code changes, the
 * next read of getAreaText wipes the address, house code and coordinates, so detail entry has to
 * follow area choice.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.Entity.EntityArea;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;
import com.fenrorex.househelperclient.Event.EventServiceAddress;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelArea;
import com.fenrorex.househelperclient.Model.ModelServiceAddressEdit;
import com.fenrorex.househelperclient.Model.ModelServiceCity;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ServiceAddressModifyViewModel implements HasPresentationModelChangeSupport {

    /**
     * Notifies bound views by property name. The names fired here must match those the binding
     * class advertises.
     */
    private PresentationModelChangeSupport changeSupport = new
            PresentationModelChangeSupport(this);

    private ServiceAddressModifyEventDelegate delegate;

    /**
     * An empty item used in add mode; the edit constructor replaces it with the address being
     * edited.
     */
    private EntityServiceAddress.ServiceAddressItem serviceAddressItem =
            new EntityServiceAddress.ServiceAddressItem();
    /**
     * Last full area name computed by getAreaText. onEvent(EventGetAreaList) checks it to decide
     * whether to refresh the view.
     */
    private String areaText;
    /**
     * The city code that the current detail fields belong to. getAreaText compares the item's code
     * against it to detect a change of city.
     */
    private String currentCityCode;
    /**
     * Gates onAreaClick. It is set by EventGetAreaList and cleared by requestAreaData.
     */
    private boolean isAreaDataReady = false;

    public interface ServiceAddressModifyEventDelegate {
        void goBack();

        void showMessage(String message, boolean isLongTime);

        void showMessage(@StringRes int messageResId, boolean isLongTime);

        void chooseArea(ArrayList<String> provinces,
                        ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> areas,
                        Integer provIndex, Integer cityIndex, Integer areaIndex);

        void chooseDetail();

        void onSave(EntityServiceAddress.ServiceAddressItem serviceAddressItem);

        Context getContext();
    }

    public ServiceAddressModifyViewModel(ServiceAddressModifyEventDelegate delegate) {
        this.delegate = delegate;
        // Registration lets the onEvent overloads receive area-list and save-result events.
        EventBus.getDefault().register(this);
    }

    public ServiceAddressModifyViewModel(ServiceAddressModifyEventDelegate delegate, EntityServiceAddress
            .ServiceAddressItem serviceAddressItem) {
        this.delegate = delegate;
        this.serviceAddressItem = serviceAddressItem;
        // Seeding this with the item's own code means the first getAreaText read sees no change,
        // so a loaded address is kept. For example, with cityCode "X" on both sides, nothing is
        // cleared.
        this.currentCityCode = serviceAddressItem.cityCode;
        EventBus.getDefault().register(this);
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public void onGoBackClick() {
        delegate.goBack();
    }

    public String getTitleText() {
        // A non-null id means an existing address is being edited. The same test picks the request
        // action and the success message.
        if (serviceAddressItem.id != null) {
            return "修改地址";
        } else {
            return "添加地址";
        }
    }

    public String getIsDefaultText() {
        if (serviceAddressItem.isDefaultAddress) {
            return "取消默认";
        } else {
            return "设为默认";
        }
    }

    public void onIsDefaultClick() {
        serviceAddressItem.isDefaultAddress = !serviceAddressItem.isDefaultAddress;

        // Fired so that the bound label re-reads the toggled text.
        changeSupport.firePropertyChange("isDefaultText");
    }

    public String getAreaText() {

        if (serviceAddressItem.cityCode != null) {
            // Recomputed from the city code on every read rather than taken from the cache.
            areaText = ModelArea.getInstance(delegate.getContext()).getFullNameFromCityCode
                    (serviceAddressItem.cityCode);
            // Example: currentCityCode is "A" and chooseArea sets "B". The next read sees that "B"
            // differs from "A", records "B", blanks the four detail fields and refreshes both
            // detail views. In add mode currentCityCode starts null, so the first chosen city also
            // counts as a change.
            if (!serviceAddressItem.cityCode.equals(currentCityCode)) {
                currentCityCode = serviceAddressItem.cityCode;
                serviceAddressItem.address = "";
                serviceAddressItem.houseCode = "";
                serviceAddressItem.latitude = "";
                serviceAddressItem.longitude = "";

                changeSupport.firePropertyChange("detailText");
                changeSupport.firePropertyChange("detailCustomText");
            }

            return areaText;
        } else {
            // No city has been chosen yet. The cached areaText is left untouched.
            return "";
        }
    }

    public void onAreaClick() {
        // Until area data is ready the click does nothing.
        if (isAreaDataReady) {
            // Three parallel nested lists: entry i of cities and of areas belongs to provinces
            // entry i. For example, cities.get(2).get(1) is the second city of the third province.
            final ArrayList<String> provinces = new ArrayList<>();
            final ArrayList<ArrayList<String>> cities = new ArrayList<>();
            final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

            List<EntityArea.AreaItem> areaItemList = ModelArea.getInstance(delegate.getContext()).getAreaItemList();
            if (areaItemList != null) {
                for (EntityArea.AreaItem province : areaItemList) {
                    // A province with no sub-list adds an empty city list and an empty area list.
                    // A city with no sub-list likewise adds an empty area list.
                    ArrayList<String> cityStringList = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaStringList = new ArrayList<>();
                    if (province.subAreaItemList != null) {

                        for (EntityArea.AreaItem city : province.subAreaItemList) {
                            cityStringList.add(city.name);
                            ArrayList<String> areaList = new ArrayList<>();
                            if (city.subAreaItemList != null) {
                                for (EntityArea.AreaItem area : city.subAreaItemList) {
                                    areaList.add(area.name);
                                }
                            }
                            areaStringList.add(areaList);
                        }
                    }
                    cities.add(cityStringList);
                    areas.add(areaStringList);
                    provinces.add(province.name);
                }
            }

            //设置当前选择的城市为默认区域
            // getCurrentServiceCity is null until a service city is saved (the first location fix).
            EntityServiceCity.ServiceCityItem currentCity = ModelServiceCity.getInstance(delegate.getContext()).getCurrentServiceCity();
            String currentChooseCity = currentCity == null ? null : currentCity.name;
            // With no current city, or an empty city name, the picker opens at index 0 on all
            // three levels.
            if (currentChooseCity == null || currentChooseCity.isEmpty()) {
                delegate.chooseArea(provinces, cities, areas, 0, 0, 0);
            } else {
                // Otherwise the first three entries of the returned list are used as the province,
                // city and area indexes.
                List<Integer> cityIndexs = ModelArea.getInstance(delegate.getContext())
                        .getIndexsFromCityName
                                (currentChooseCity);
                delegate.chooseArea(provinces, cities, areas, cityIndexs.get(0), cityIndexs.get(1),
                        cityIndexs.get(2));
            }
        }
    }

    public String getDetailText() {
        return serviceAddressItem.address;
    }

    public String getDetailCustomText() {
        return serviceAddressItem.houseCode;
    }

    public void setDetailCustomText(String detailCustomText) {
        serviceAddressItem.houseCode = detailCustomText;
    }

    public void onDetailClick() {
        // Details need a city first. The same city-code null test is the first check in
        // onSaveClick.
        if (serviceAddressItem.cityCode == null) {
            delegate.showMessage("请先输入地区信息,再输入详细信息!", false);
        } else {
            delegate.chooseDetail();
        }

    }

    public String getContactNameText() {
        return serviceAddressItem.contactName;
    }

    public void setContactNameText(String contactNameText) {
        serviceAddressItem.contactName = contactNameText;
    }

    public String getContactPhoneText() {
        return serviceAddressItem.contactPhone;
    }

    public void setContactPhoneText(String contactPhoneText) {
        serviceAddressItem.contactPhone = contactPhoneText;
    }

    public void onSaveClick() {
        // Checks run in order, and the first one that fails shows its message and stops the save.
        // Only when every check passes is the phone number trimmed and the request sent.
        if (serviceAddressItem.cityCode == null) {
            delegate.showMessage("请输入地区信息!", false);
        } else if (serviceAddressItem.address == null || serviceAddressItem.address.trim().equals("") || serviceAddressItem
                .houseCode == null || serviceAddressItem.houseCode.trim().equals("") ||
                serviceAddressItem.latitude == null || serviceAddressItem.latitude.trim().equals("") ||
                serviceAddressItem.longitude == null || serviceAddressItem.longitude.trim().equals
                ("")) {
            delegate.showMessage("请输入详细地址信息!", false);
        } else if (serviceAddressItem.contactPhone == null) {
            delegate.showMessage("请输入联系号码!", false);
        } else if (!isValidPhoneNumber(serviceAddressItem.contactPhone)) {
            delegate.showMessage("请输入有效的手机号码!", false);
        } else if (serviceAddressItem.contactName == null) {
            delegate.showMessage("请输入联系人名称!", false);
        } else if (serviceAddressItem.contactName.trim().equals("")) {
            delegate.showMessage("联系人名称不能为空!", false);
        } else {
            // Stored trimmed so that the request sends the same 11-character value that passed the
            // length check.
            serviceAddressItem.contactPhone = serviceAddressItem.contactPhone.trim();
            requestSaveServiceAddress();
        }
    }


    //只校验号码长度是否为11位
    private boolean isValidPhoneNumber(String phoneNumber) {
        // Trimmed for the length check. " 12345678901 " passes, and the trimmed value is what
        // the request sends.
        boolean isMatch = phoneNumber.trim().length() == 11;

        return isMatch;
    }

    public EntityServiceAddress.ServiceAddressItem getServiceAddressItem() {
        return serviceAddressItem;
    }

    public void setServiceAddressItem(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        // currentCityCode is not updated here. The areaText fire that follows therefore makes
        // getAreaText clear the new item's detail fields if its city code differs from the last
        // one seen.
        this.serviceAddressItem = serviceAddressItem;
        changeSupport.firePropertyChange("detailText");
        changeSupport.firePropertyChange("areaText");
    }

    public void chooseArea(int provIndex, int cityIndex, int areaIndex) {
        // Converts the three picker indexes into a city code. Firing areaText then re-reads the
        // name and runs the change detection in getAreaText.
        String cityCode = ModelArea.getInstance(delegate.getContext()).getCityCodeFromIndex
                (provIndex,
                        cityIndex, areaIndex);
        serviceAddressItem.cityCode = cityCode;

        changeSupport.firePropertyChange("areaText");
    }

    public void requestAreaData() {
        //请求加载地区数据
        Map<String, String> params = new HashMap<>();
        params.put("action", "GetLocale");
        // Sends the version of the area data held locally along with the GetLocale action.
        params.put("LocalVersion", ModelArea.getInstance(delegate.getContext()).getAreaVersion());
        ModelTemplate.request(ModelArea.getInstance(delegate.getContext()), EntityArea.class, UrlHandler
                .OtherHelperHandler, params);
        // Cleared once the request has been issued. onAreaClick stays inactive until an
        // EventGetAreaList arrives.
        isAreaDataReady = false;
    }

    public void requestSaveServiceAddress() {
        //请求保存地址
        Map<String, String> params = new HashMap<>();

        if (serviceAddressItem.id != null) {
            //修改地址
            params.put("action", "EditServiceAddress");
            params.put("Id", serviceAddressItem.id);
        } else {
            //添加地址
            params.put("action", "AddServiceAddress");
        }

        // The token comes from the shared login bean and is sent with both the add and the edit
        // request.
        FuncPartLogin funcPartLogin = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
        params.put("token", funcPartLogin.getToken());
        params.put("Address", serviceAddressItem.address);
        params.put("CityCode", serviceAddressItem.cityCode);
        params.put("ContactName", serviceAddressItem.contactName);
        params.put("ContactPhone", serviceAddressItem.contactPhone);
        params.put("HouseCode", serviceAddressItem.houseCode);
        params.put("Longitude", serviceAddressItem.longitude);
        params.put("Latitude", serviceAddressItem.latitude);

        // The boolean is sent as "1" or "0".
        if (serviceAddressItem.isDefaultAddress) {
            params.put("IsDefault", "1");
        } else {
            params.put("IsDefault", "0");
        }

        // The result comes back as an EventEditServiceAddress, which onEvent handles.
        ModelTemplate.request(ModelServiceAddressEdit.getInstance(), Entity.class, UrlHandler.Address, params);
    }


    public void onEvent(EventServiceAddress.EventGetAreaList event) {
        isAreaDataReady = true;
        // Fires only while no area name is cached (null or empty), so a name already on display is
        // not re-read.
        if (TextUtils.isEmpty(areaText)) {
            changeSupport.firePropertyChange("areaText");
        }
    }

    public void onEvent(EventServiceAddress.EventEditServiceAddress event) {
        String errorCode = event.getErrorCode();

        if (errorCode == null) {

        } else if (errorCode.equals("0")) {
            // Error code "0": the saved item is handed to the delegate, then an edit or add
            // confirmation is shown depending on id.
            delegate.onSave(serviceAddressItem);

            if (serviceAddressItem.id != null) {
                delegate.showMessage("修改成功!", false);
            } else {
                delegate.showMessage("添加成功!", false);
            }
        } else if (errorCode.equals("1")) {
            // Error code "1": a long message is shown, the stored phone and token are cleared, and
            // the string "notlogin" is posted on the bus for other subscribers.
            delegate.showMessage(R.string.toast_account_login_other_place, true);
            FuncPartLogin funcPartLogin = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
            funcPartLogin.setPhoneToken("", "");
            EventBus.getDefault().post("notlogin");
        }
    }


}

/*
 * Holds a join-in form (name, phone, identity number, city, service type, years of experience) and
 * drives it through a delegate that shows pickers, toasts, a progress dialog and the protocol
 * page. Server replies arrive through the default EventBus while this object is registered.
 * Service types fill the name list and the name-to-id map, an area-list event unlocks the city
 * picker, and an EntityJoinInFenrorex ends a submission. Picker choices come back through the
 * package-private setters, which fire property changes.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityArea;
import com.fenrorex.househelperclient.Entity.EntityJoinInFenrorex;
import com.fenrorex.househelperclient.Entity.EntityServiceType;
import com.fenrorex.househelperclient.Event.EventServiceAddress;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelArea;
import com.fenrorex.househelperclient.Model.ModelJoinInFenrorex;
import com.fenrorex.househelperclient.Model.ModelServiceType;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class JoinInFenrorexViewModel extends AbstractHasPresentationModel {

    public interface JoinInFenrorexDelegate extends BaseFunc {
        Context getContext();
        /**
         * Three parallel levels: cities.get(p) lists the cities of province p, and
         * regions.get(p).get(c) lists the regions of city c in that province, as built in
         * chooseCity.
         */
        void chooseArea(ArrayList<String> provinces, ArrayList<ArrayList<String>> cities,
                        ArrayList<ArrayList<ArrayList<String>>> regions);
        void chooseServiceType(ArrayList<String> serviceType);
        void chooseWorkingYears(ArrayList<String> years);
        void onSucceed();
        void showProtocol(String title, String url);
    }

    private String mName = "";

    private String mPhone = "";

    private String mIdentity = "";

    private String mCity = "";

    private String mServiceType = "";

    private String mExperience = "";

    /**
     * Set by the area-list event and cleared by requestAreaData; chooseCity does nothing while it
     * is false.
     */
    private boolean mIsAreaDataReady;

    private boolean mChecked;

    /**
     * True from the moment a submission is sent until its EntityJoinInFenrorex result arrives. It
     * blocks a second submit in between.
     */
    private boolean mRequesting;

    /**
     * Service type names in server order, filled by onEvent(EntityServiceType) and passed as is to
     * the delegate's picker.
     */
    private ArrayList<String> mTypeNames;

    //mTypeNameIds = <typeName, typeId>
    private Map<String, String> mTypeNameIds;

    private EntityServiceType mEntityServiceType;

    private JoinInFenrorexDelegate mDelegate;

    /**
     * Twenty-one labels, 0 to 20 years, each carrying the year suffix that save strips before
     * sending.
     */
    private String[] mYears = {"0年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年",
            "11年", "12年", "13年", "14年", "15年", "16年", "17年", "18年", "19年", "20年"};

    public JoinInFenrorexViewModel(JoinInFenrorexDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Subscribes the onEvent and onEventMainThread handlers below, so request replies reach this
     * object only between register and unregister.
     */
    public void register() { EventBus.getDefault().register(this); }

    public void unregister() { EventBus.getDefault().unregister(this); }

    public String getName() { return mName; }

    public void setName(String name) { mName = name; }

    public String getPhone() { return mPhone; }

    public void setPhone(String phone) { mPhone = phone; }

    public String getIdentity() { return mIdentity; }

    public void setIdentity(String identity) { mIdentity = identity; }

    public String getCity() { return mCity; }

    public String getServiceType() { return mServiceType; }

    public String getExperience() { return mExperience; }

    public boolean getEnabled() { return mChecked; }

    /**
     * Flips the flag and fires enabled so bound views reread getEnabled; two calls restore the
     * starting state.
     */
    public void onChecked() {
        mChecked = !mChecked;
        mChangeSupport.firePropertyChange("enabled");
    }

    /**
     * Flattens the area tree into three nested lists: provinces, cities per province, and regions
     * per city per province. Does nothing until area data is ready. A null area list still opens
     * the picker, with empty lists; a province or city without a sub-list gets an empty one.
     */
    public void chooseCity() {
        if (mIsAreaDataReady) {
            ArrayList<String> provinceList = new ArrayList<String>();
            ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<ArrayList<String>>> regionList = new ArrayList<ArrayList<ArrayList<String>>>();
            List<EntityArea.AreaItem> areaItemList = ModelArea.getInstance(mDelegate.getContext()).getAreaItemList();

            if (areaItemList != null) {
                for (EntityArea.AreaItem provinceItem : areaItemList) {
                    ArrayList<String> cityItemList = new ArrayList<String>();
                    ArrayList<ArrayList<String>> regionItemList = new ArrayList<ArrayList<String>>();
                    if (provinceItem.subAreaItemList != null) {
                        for (EntityArea.AreaItem cityItem : provinceItem.subAreaItemList) {
                            cityItemList.add(cityItem.name);
                            ArrayList<String> regionSubItemList = new ArrayList<String>();
                            if (cityItem.subAreaItemList != null) {
                                for (EntityArea.AreaItem regionItem : cityItem.subAreaItemList) {
                                    regionSubItemList.add(regionItem.name);
                                }
                            }
                            regionItemList.add(regionSubItemList);
                        }
                    }
                    // City and region lists are added even when empty, so index p means the same
                    // province in all three lists.
                    cityList.add(cityItemList);
                    regionList.add(regionItemList);
                    provinceList.add(provinceItem.name);
                }
            }
            mDelegate.chooseArea(provinceList, cityList, regionList);
        }
    }

    /**
     * Turns the three picker indexes into a city code, then into the full area name that is shown
     * and later sent as WorkAdd.
     */
    void setArea(int provinceIndex, int cityIndex, int regionIndex) {
        String cityCode = ModelArea.getInstance(mDelegate.getContext()).getCityCodeFromIndex(provinceIndex, cityIndex, regionIndex);
        mCity = ModelArea.getInstance(mDelegate.getContext()).getFullNameFromCityCode(cityCode);
        mChangeSupport.firePropertyChange("city");
    }

    public void chooseServiceType() {
        mDelegate.chooseServiceType(mTypeNames);
    }

    /**
     * save later sends the id that mTypeNameIds holds for this name.
     */
    void setWorkServiceType(String serviceType) {
        mServiceType = serviceType;
        mChangeSupport.firePropertyChange("serviceType");
    }

    public void chooseExperience() {
        // Copies into a new list so the delegate gets a list that is not backed by mYears.
        mDelegate.chooseWorkingYears(new ArrayList<String>(Arrays.asList(mYears)));
    }

    void setWorkExperience(String experience) {
        mExperience = experience;
        mChangeSupport.firePropertyChange("experience");
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops; a valid name with an
     * empty phone shows only the phone prompt. Name, phone and identity are checked for presence
     * and then format, and the three picked values only for presence. Once all pass, a call made
     * while a request is out does nothing.
     */
    public void save() {
        if (TextUtils.isEmpty(mName)) {
            mDelegate.showToast(R.string.toast_please_input_name);
        } else if (!InputUtil.isValidName(mName)) {
            mDelegate.showToast(R.string.toast_check_invalid_name);
        } else if (TextUtils.isEmpty(mPhone)) {
            mDelegate.showToast(R.string.toast_please_input_phone_number);
        } else if (!InputUtil.isValidPhone(mPhone)) {
            mDelegate.showToast(R.string.toast_check_invalid_phone);
        } else if (TextUtils.isEmpty(mIdentity)) {
            mDelegate.showToast(R.string.toast_please_input_identity);
        } else if (!InputUtil.isValidIdentity(mIdentity)) {
            mDelegate.showToast(R.string.toast_check_invalid_identity);
        } else if (InputUtil.isEmpty(mCity)) {
            mDelegate.showToast(R.string.toast_please_input_city);
        } else if (InputUtil.isEmpty(mServiceType)) {
            mDelegate.showToast(R.string.toast_please_input_service_type);
        } else if (InputUtil.isEmpty(mExperience)) {
            mDelegate.showToast(R.string.toast_please_input_work_experience);
        } else if (!mRequesting){
            // Set before sending; only onEventMainThread clears it, and that handler also closes
            // the dialog opened next.
            mRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> params = new HashMap<String, String>(7);
            params.put("action", "AddAunt");
            params.put("Name", mName);
            params.put("IDCard", mIdentity);
            params.put("WorkAdd", mCity);
            // strip the year suffix so two-digit values are kept whole
            params.put("WorkLength", mExperience.replace("年", ""));
            // Needs mTypeNameIds already filled by the service-type reply; while it is still null
            // this line throws NullPointerException.
            params.put("BuildTypeID", mTypeNameIds.get(mServiceType));
            params.put("Mobile", mPhone);
            ModelTemplate.request(new ModelJoinInFenrorex(), EntityJoinInFenrorex.class, UrlHandler.OtherHelperHandler, params);
        }
    }

    public void readProtocol() {
        mDelegate.showProtocol(mDelegate.getContext().getString(R.string.service_dialog_title), UrlHandler.urlCooperationProtocol);

    }

    /**
     * The flag is cleared after issuing the request, so the city picker waits for the next
     * area-list event.
     */
    void requestAreaData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "GetLocale");
        params.put("LocalVersion", ModelArea.getInstance(mDelegate.getContext()).getAreaVersion());
        ModelTemplate.request(ModelArea.getInstance(mDelegate.getContext()), EntityArea.class, UrlHandler.OtherHelperHandler, params);
        mIsAreaDataReady = false;
    }

    void requestServiceType() {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("action", "ServiceType");
        ModelTemplate.request(new ModelServiceType(), EntityServiceType.class, UrlHandler.Homemaking, params);
    }

    /**
     * Rebuilds both collections on each reply; a name that occurs twice appears twice in the list
     * but keeps only its last id in the map.
     */
    public void onEvent(EntityServiceType entityServiceType) {
        mEntityServiceType = entityServiceType;
        mTypeNames = new ArrayList<String>(entityServiceType.serviceTypeItems.size());
        mTypeNameIds = new HashMap<String, String>(entityServiceType.serviceTypeItems.size());
        for (EntityServiceType.ServiceTypeItem serviceTypeItem : entityServiceType.serviceTypeItems) {
            mTypeNames.add(serviceTypeItem.name);
            mTypeNameIds.put(serviceTypeItem.name, serviceTypeItem.id);
        }
    }

    /**
     * EventBus's onEventMainThread naming delivers this on the main thread, where the delegate's
     * UI calls run. The flag and dialog are reset before the outcome check so a failed submit can
     * be retried; errorCode "0" means success, and any other code shows the server's errorMsg.
     */
    public void onEventMainThread(EntityJoinInFenrorex entityJoinInFenrorex) {
        mRequesting = false;
        mDelegate.stopProcessDialog();
        if (entityJoinInFenrorex.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_become_aunt_succeed);
            mDelegate.onSucceed();
        } else {
            mDelegate.showToast(entityJoinInFenrorex.errorMsg);
        }
    }

    /**
     * Only marks readiness; chooseCity reads the areas from the ModelArea singleton, not from this
     * event.
     */
    public void onEvent(EventServiceAddress.EventGetAreaList eventGetAreaList) {
        mIsAreaDataReady = true;
    }

}

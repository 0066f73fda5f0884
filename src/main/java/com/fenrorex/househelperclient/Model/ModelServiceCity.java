/*
 * Holds the service city list in one shared instance and keeps the higher-versioned of the stored
 * and fetched lists on disk. getInstance loads storage once, onData persists newer data, and
 * getServiceCityList reloads from storage on every call. The chosen city is kept in shared
 * preferences as a name and code pair: saveDefaultCity writes it and getCurrentServiceCity reads
 * it back.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityServiceCity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModelServiceCity extends ModelProtocol<EntityServiceCity> {
    private static ModelServiceCity instance = null;
    private EntityServiceCity mEntityServiceCity = new EntityServiceCity();
    private Context context;

    public ModelServiceCity(Context context) {
        this.context = context;
    }

    public static ModelServiceCity getInstance(Context contex) {
        if (instance == null) {
            instance = new ModelServiceCity(contex);
            // Storage is read only when the instance is created. Later getInstance calls just
            // rebind the context used for storage and preferences.
            instance.mEntityServiceCity.deserialize(contex);
        }
        instance.context = contex;
        return instance;
    }

    @Override
    public void onData(EntityServiceCity entityServiceCity) {
        //如果没有本地数据，或者本地数据版本是较低的，就保存拉取到的数据
        int localVersion = 0;
        int remoteVersion = 0;
        if (mEntityServiceCity.version != null) {
            // Versions are compared as integers, and a missing one counts as 0. With local "3", a
            // remote "5" replaces and persists the data, while a remote "3" keeps the local copy.
            // A non-numeric version makes parseInt throw.
            localVersion = Integer.parseInt(mEntityServiceCity.version);
        }
        if (entityServiceCity.version != null) {
            remoteVersion = Integer.parseInt(entityServiceCity.version);
        }
        if (remoteVersion > localVersion) {
            mEntityServiceCity = entityServiceCity;
            mEntityServiceCity.serialize(context.getApplicationContext());
        }
        // The fetched entity is posted even when it was not kept, so subscribers see the server's
        // list rather than the stored one.
        EventBus.getDefault().post(entityServiceCity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

    public List<EntityServiceCity.ServiceCityItem> getServiceCityList() {
        if (context != null && context.getApplicationContext() != null) {
            mEntityServiceCity.deserialize(context.getApplicationContext());
        }
        return mEntityServiceCity.serviceCityItemList;
    }

    //返回除当前服务城市以外的城市列表
    public List<EntityServiceCity.ServiceCityItem> getServiceCityListExcludeCurrentServiceCity() {
        // This reads the in-memory list without reloading it and dereferences currentCity, so a
        // default city must already be saved. Matching is by name: from A, B and C with B saved,
        // the result is A and C.
        EntityServiceCity.ServiceCityItem currentCity = getCurrentServiceCity();
        List<EntityServiceCity.ServiceCityItem> excludeCity = new ArrayList<EntityServiceCity.ServiceCityItem>();
        int i = 0;
        for (i = 0; i < mEntityServiceCity.serviceCityItemList.size(); i++) {
            if (mEntityServiceCity.serviceCityItemList.get(i).name.equals(currentCity.name)) {
                continue;
            }
            excludeCity.add(mEntityServiceCity.serviceCityItemList.get(i));
        }
        return excludeCity;
    }

    public EntityServiceCity.ServiceCityItem getCurrentServiceCity() {
        return getDefaultCity();
    }

    public boolean setServiceCityByCityName(final String name) {
        if (name == null) {
            return false;
        }
        List<EntityServiceCity.ServiceCityItem> listTemp = getServiceCityList();
        boolean ifFind = false;
        for (int i = 0; i < listTemp.size(); i++) {
            EntityServiceCity.ServiceCityItem item = listTemp.get(i);
            // This is a substring match, and the first hit in list order wins. With items "North
            // City" and "North Bay", the name "North" saves "North City". No hit returns false and
            // leaves the saved city unchanged.
            if (item.name.contains(name)) {
                ifFind = true;
                saveDefaultCity(listTemp.get(i));
                break;
            }
        }
        return ifFind;
    }

    public boolean setServiceCityByCityCode() {
        return true;
    }

    public void saveDefaultCity(EntityServiceCity.ServiceCityItem item) {
        SharedPreferencesUtils.saveString(context, CITY_DEFAULT_NAME, item.name);
        SharedPreferencesUtils.saveString(context, CITY_DEFAULT_CODE, item.code);
    }

    private EntityServiceCity.ServiceCityItem getDefaultCity() {
        EntityServiceCity.ServiceCityItem item = null;
        // This returns null unless both keys have been saved. The rebuilt item holds only name and
        // code.
        String nameString = SharedPreferencesUtils.getString(context, CITY_DEFAULT_NAME, null);
        String codeString = SharedPreferencesUtils.getString(context, CITY_DEFAULT_CODE, null);
        if (nameString != null && codeString != null) {
            item = new EntityServiceCity.ServiceCityItem();
            item.name = nameString;
            item.code = codeString;
        }
        return item;
    }

    private static final String CITY_DEFAULT_NAME = "Default_Service_City_Name";
    private static final String CITY_DEFAULT_CODE = "Default_Service_City_Code";
}

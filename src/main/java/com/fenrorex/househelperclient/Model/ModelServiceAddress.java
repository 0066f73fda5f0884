/*
 * Caches the logged-in user's service address list in one shared instance. getInstance fills it
 * from local storage, and onData fills it from server responses. onData serializes with the
 * context last passed to getInstance, so getInstance has to be called first. After storing a
 * response that has a list, onData posts a parameterless EventGetServiceAddressList, and
 * subscribers then read the list or the default address through the getters.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Engine.SharePrefHelper;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Event.EventServiceAddress;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class ModelServiceAddress extends ModelProtocol<EntityServiceAddress> {

    private static ModelServiceAddress instance = null;
    private EntityServiceAddress mEntityServiceAddress = new EntityServiceAddress();
    /**
     * Cached default address. It is set by onData or lazily by getDefaultServiceAddressItem, and
     * cleared when the stored user differs from the login phone.
     */
    private EntityServiceAddress.ServiceAddressItem defaultServiceAddressItem = null;
    private Context context;

    public static ModelServiceAddress getInstance(Context context) {
        if (instance == null) {
            instance = new ModelServiceAddress();
        }
        instance.context = context;
        FuncPartLogin login = (FuncPartLogin)BeanContainer.getInstance().getBean("FuncPartLogin");
        // This class reads currentUser but never writes it, so the account-switch check depends on
        // other code keeping that preference current.
        String lastUser = SharePrefHelper.getInstance(context).getString("currentUser", "");
        //之前用户和当前用户对比，判断是否切换了账号，切换了就清空地址
        if (lastUser.equals(login.getPhone())) {
            //如果内存里没有数据，从本地存，获取数据
            if (instance.mEntityServiceAddress.serviceAddressItemList == null) {
                instance.mEntityServiceAddress.deserialize(context);
            }
        } else {
            instance.defaultServiceAddressItem = null;
            instance.mEntityServiceAddress.serviceAddressItemList = null;
        }
        return instance;
    }

    @Override
    public void onData(EntityServiceAddress entity) {
        // The default is reset first, so a response with no item matching defaultAddressID leaves
        // no earlier default behind. The list is stored after the fix-ups below.
        mEntityServiceAddress = entity;
        defaultServiceAddressItem = null;
        // A response without a list has already replaced the cached entity above, yet it is
        // neither serialized nor announced with an event.
        if (entity.serviceAddressItemList != null) {
            for (EntityServiceAddress.ServiceAddressItem item : mEntityServiceAddress.serviceAddressItemList) {
                if (item.id.equals(mEntityServiceAddress.defaultAddressID)) {
                    item.isDefaultAddress = true;
                } else {
                    item.isDefaultAddress = false;
                }
                if (item.isDefaultAddress) {
                    // If several items carry the defaultAddressID, the last one in list order
                    // becomes the cached default.
                    defaultServiceAddressItem = item;
                }
                //全国地址暂用固定城市码
                if (item.cityCode.equals("\u5168\u56fd")) {
                    item.cityCode = "3301";
                }
            }
            // The list is saved before the event is posted, so storage already holds the adjusted
            // list when subscribers react.
            mEntityServiceAddress.serialize(context);
            EventBus.getDefault().post(new EventServiceAddress.EventGetServiceAddressList());
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

    public List<EntityServiceAddress.ServiceAddressItem> getServiceAddressList() {
        return mEntityServiceAddress.serviceAddressItemList;
    }

    public EntityServiceAddress.ServiceAddressItem getServiceAddress(int position) {
        // This throws if the list is null or position is outside 0 to size minus 1, so positions
        // should come from the list returned by getServiceAddressList.
        return mEntityServiceAddress.serviceAddressItemList.get(position);
    }

    public EntityServiceAddress.ServiceAddressItem getDefaultServiceAddressItem() {
        if (defaultServiceAddressItem != null) {
            return defaultServiceAddressItem;
        }
        // With no cached default, for example right after getInstance deserialized the list, this
        // scans for the first item whose id equals defaultAddressID, caches it and returns it. If
        // defaultAddressID is empty, every item is skipped and null comes back.
        if (mEntityServiceAddress != null && mEntityServiceAddress.serviceAddressItemList != null) {
            Iterator it = mEntityServiceAddress.serviceAddressItemList.iterator();
            while (it.hasNext()) {
                EntityServiceAddress.ServiceAddressItem item = (EntityServiceAddress.ServiceAddressItem)it.next();
                if (TextUtils.isEmpty(mEntityServiceAddress.defaultAddressID)) {
                    continue;
                }
                if (mEntityServiceAddress.defaultAddressID.equals(item.id)) {
                    defaultServiceAddressItem = item;
                    return defaultServiceAddressItem;
                }
            }
        }
        return null;
    }
}

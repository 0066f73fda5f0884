/*
 * Shows the order form for one special offer and sends the order to the server. sharedInstance
 * stores the offer item, and onCreateView builds SpecialOfferCommitOrderViewModel with that item
 * and this fragment as its delegate, then binds the layout to it. The view model calls back
 * through the delegate methods, and commitOrder leads to commitOrderToServer, which checks the
 * form and sends an "AddOrder" request. The response arrives as an EntityCommitOrder in
 * onEventMainThread. On success, the order code and amount go into the shared
 * ObjectCommitOrderInfo instance, and the screen moves to the settled-order flow.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferCommitOrder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityCommitOrder;
import com.fenrorex.househelperclient.Entity.EntitySepcialOfferList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class SpecialOfferCommitOrderFragment extends BaseFuncFragment
        implements SpecialOfferCommitOrderViewModel.SpecialOfferCommitOrderViewModelDelegate {
    private SpecialOfferCommitOrderViewModel mPresentationModel;
    private View mView;
    /**
     * Set only by sharedInstance and read by onCreateView and getTitle, so it must be set before
     * the view is created.
     */
    public EntitySepcialOfferList.ObjectSpecialOfferItem mItem = null;

    // 返回该类的实体
    public static final SpecialOfferCommitOrderFragment sharedInstance(EntitySepcialOfferList.ObjectSpecialOfferItem item){
        SpecialOfferCommitOrderFragment fragment =  new SpecialOfferCommitOrderFragment();
        fragment.mItem = item;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model must exist before inflateAndBind, because the layout's bindings resolve
        // against it.
        mPresentationModel = new SpecialOfferCommitOrderViewModel(mItem, this);
        mView =
                Binders.inflateAndBind(getActivity(), R.layout.fragment_specialoffer_commitorder,
                        mPresentationModel);
        return mView;
    }

    //下单结果返回
    public void onEventMainThread(EntityCommitOrder entity) {
        // An errorCode of "0" means success; any other code only shows errorMsg. stopProcessDialog
        // runs in both branches and closes the dialog that commitOrderToServer opened.
        if (entity.errorCode.equals("0")) {
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            if (entity.orderAmount != null) {
                // The amount arrives as a string, for example "120.5" becomes 120.5f; a
                // non-numeric string makes parseFloat throw NumberFormatException.
                ObjectCommitOrderInfo.sharedInstance().orderAmount = java.lang.Float.parseFloat(entity.orderAmount);
            }
            commitOrderSuccess(entity);
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }

    //向服务器提交订单
    public void commitOrderToServer(ObjectCommitOrderInfo info) {
        // Time is checked before address, so a form missing both shows only the time message and
        // sends nothing.
        if (info.serviceTime == null) {
            showToast("请选择服务时间！");
        } else if (info.serviceAddress == null) {
            showToast("请选择服务地址!");
        } else {
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            String token = login.getToken();
            // An empty token counts as logged out: the login screen opens and no request or dialog
            // starts.
            if (!token.equals("")) {
                startProcessDialog();
                Map<String, Object> mapRequest = new HashMap<>();
                mapRequest.put("action", "AddOrder");
                mapRequest.put("token", token);
                mapRequest.put("ClientCityCode", info.serviceAddress.cityCode);
                mapRequest.put("ClientAddress", info.serviceAddress.address);
                mapRequest.put("ClientHouseCode", info.serviceAddress.houseCode);
                mapRequest.put("ClientMobile", info.serviceAddress.contactPhone);
                mapRequest.put("ClientName", info.serviceAddress.contactName);
                mapRequest.put("ClientSex", "1");
                // The getTime() value is divided by 1000 with integer division, so 1500000000999
                // is sent as "1500000000".
                mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000));
                mapRequest.put("ServiceTypeId", "");
                mapRequest.put("CreateType", "7");
                GetPhoneId getid = new GetPhoneId();
                // 获取MD5的uuid
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID", uuid);
                //List形式用于多行提交数据
                List<Map<String, String>> subList = new ArrayList<>();
                // Each service entry becomes one row, so {"A"=2} gives [{ServiceContent:"A",
                // ServiceCount:"2"}]. An empty map sends an empty ContentList.
                for (Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                    Map<String, String> subMap = new HashMap<>();
                    subMap.put("ServiceContent", entry.getKey());
                    subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }
                mapRequest.put("ContentList", subList);
                // serviceNote, workerID and specialOfferID must be non-null, because equals is
                // called on each of them. ServiceNote is always sent, while WorkerId and
                // IsSpecialOfferOrder are sent only when non-empty.
                if (!info.serviceNote.equals("")) {
                    mapRequest.put("ServiceNote", info.serviceNote);
                } else {
                    mapRequest.put("ServiceNote", "");
                }
                if (!info.workerID.equals("")) {
                    mapRequest.put("WorkerId", info.workerID);
                }

                if(!info.specialOfferID.equals("")){
                    mapRequest.put("IsSpecialOfferOrder", info.specialOfferID);
                }

                // The response is parsed as EntityCommitOrder, which is the type onEventMainThread
                // accepts.
                ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder,
                        mapRequest, true, false);
            } else {
                LoginFragment.showLogin(this);
            }
        }
    }

    //订单下单成功
    public void commitOrderSuccess(EntityCommitOrder entity) {
        // The stored flag defaults to true, so the protocol screen shows first. Its click saves
        // false, so later orders skip it. Both paths clear the fragment stack and then open
        // OrderSettledFragment with the same arguments.
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {

                //点击事件
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    popAllFragment();
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(false, true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        } else {
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(false, true);
            addFragment(fragment);
        }
    }

    @Override
    public void showServiceNote(String serviceContents) {
        return;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void onClickBack() {
        popBackFragment();
    }

    @Override
    public void showServiceAddress() {
        return;
    }

    @Override
    public void showServiceTime() {
        return;
    }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info) {
        commitOrderToServer(info);
    }

    @Override
    public View getMainView() {
        return mView;
    }

    @Override
    public String getTitle() {
        // Needs mItem to be non-null, so the fragment must come from sharedInstance with an item.
        return mItem.slaeName;
    }

    @Override
    public EntitySepcialOfferList.ObjectSpecialOfferItem getItem(){
        return mItem;
    }


}

/*
 * Shows a special service priced per item from a server list and submits an order for it.
 * onCreateView restores the title, detail URL and add-count title from the arguments. It then
 * binds the layout to a SpecialServiceWithChangedMethodViewModel, which reaches back through the
 * delegate methods, and requests the service's price list. The whole list of returned rows is kept
 * and handed to the view model through getPriceList. A commit from the view model is checked, sent
 * with the login token, and its response records the order code and amount in the shared
 * ObjectCommitOrderInfo before the protocol or settled-order screen opens.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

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
import com.fenrorex.househelperclient.Entity.EntitySpecialServicePriceList1;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelSpecialServicePriceList1;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class SpecialServiceWithChangedMethodFragment extends BaseFuncFragment implements SpecialServiceWithChangedMethodViewModel.SpecialServiceWithChangedMethodViewModelDelegate {

    /**
     * Assigned in onCreateView; the price-list handler calls refreshList on it, so that handler
     * relies on this having been set first.
     */
    private SpecialServiceWithChangedMethodViewModel mPresentationModel = null;
    private View mRootView = null;

    private String mTitle = null;
    private String mDetailUrl = null;
    private String mAddNumTitle = null;

    /**
     * Rows of the last successful SpecialList1 response, taken as is, including an empty or null
     * list; null until the first success.
     */
    private List<ObjectSpecialServicePriceItem> mFloorServiceList = null;


    //初始化
    public static SpecialServiceWithChangedMethodFragment sharedInstance(String title, String addNumTitle, String detailUrl) {
        SpecialServiceWithChangedMethodFragment fragment = new SpecialServiceWithChangedMethodFragment();
        fragment.mTitle = title;
        fragment.mDetailUrl = detailUrl;
        fragment.mAddNumTitle = addNumTitle;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("detailUrl", detailUrl);
        args.putString("addNumTitle", addNumTitle);
        fragment.setArguments(args);
        return fragment;
    }

    //生命周期
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read again because a fragment re-created by the framework has its Bundle
        // restored but its fields back at null.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mDetailUrl = args.getString("detailUrl");
            mAddNumTitle = args.getString("addNumTitle");
        }
        mPresentationModel =  new SpecialServiceWithChangedMethodViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(),R.layout.fragment_specialservice_changedmethod_commitorder,mPresentationModel);
        // The request goes out after the view is inflated and bound, so the response handler finds
        // the model and mRootView in place.
        getServiceListDataFromServer();
        return mRootView;
    }

    //提交订单
    public void commitOrderToServer(ObjectCommitOrderInfo info)
    {
        // Only the first missing value is reported, time before address, and no request is built
        // until both are set.
        if (info.serviceTime == null){
            showToast("请选择服务时间！");
        }
        else if (info.serviceAddress == null){
            showToast("请选择服务地址!");
        }
        else {
            //检查有无登录
            FuncPartLogin logins = (FuncPartLogin) getBean("FuncPartLogin");
            String token = logins.getToken();
            // Without a token the login screen opens and the order is not sent.
            if (!token.equals("")) {
                // Closed by the EntityCommitOrder handler whether the server accepts or rejects
                // the order.
                startProcessDialog();
                Map<String,Object> mapRequest = new HashMap<String,Object>();
                mapRequest.put("action","AddOrder");
                mapRequest.put("token",token);
                mapRequest.put("ClientCityCode",info.serviceAddress.cityCode);
                mapRequest.put("ClientAddress",info.serviceAddress.address);
                mapRequest.put("ClientHouseCode",info.serviceAddress.houseCode);
                mapRequest.put("ClientMobile",info.serviceAddress.contactPhone);
                mapRequest.put("ClientName",info.serviceAddress.contactName);
                mapRequest.put("ClientSex","1");   //这些用不到,直接给默认值
                // Sent in whole epoch seconds: 1500000000999 ms becomes 1500000000, because the
                // division truncates.
                mapRequest.put("ServiceTime",String.valueOf(info.serviceTime.getTime()/1000));
                mapRequest.put("ServiceTypeId","");   //暂时不填写
                mapRequest.put("CreateType","7");
                GetPhoneId getid = new GetPhoneId();
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID",uuid);
                List<Map<String,String>> subList = new ArrayList<>();
                // One map per selected service, holding its content key and its count as a string;
                // e.g. key floor with 2 becomes ServiceContent=floor, ServiceCount=2.
                for (Map.Entry<String,Integer> entry : info.mapService.entrySet()){
                    Map<String,String> subMap = new HashMap<>();
                    subMap.put("ServiceContent",entry.getKey());
                    subMap.put("ServiceCount",String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }
                mapRequest.put("ContentList",subList);
                if (!info.serviceNote.equals("")) {
                    mapRequest.put("ServiceNote",info.serviceNote);
                }
                else {
                    mapRequest.put("ServiceNote","");
                }
                // Optional fields are left out when empty, while ServiceNote is always included.
                if (!info.workerID.equals("")) {
                    mapRequest.put("WorkerId",info.workerID);
                }
                if (!info.specialOfferID.equals("")) {
                    mapRequest.put("IsSpecialOfferOrder",info.specialOfferID);
                }

                ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest,true,false);
            }
            else {
                LoginFragment.showLogin(this);
            }
        }


    }



    //获取服务
    private void getServiceListDataFromServer()
    {
        // The dialog started here is stopped by the EntitySpecialServicePriceList1 handler after
        // success or error.
        startProcessDialog();
        Map<String,String> mapRequest = new HashMap<>();
        mapRequest.put("action","SpecialList1");
        mapRequest.put("content",mTitle);
        ModelTemplate.request(new ModelSpecialServicePriceList1(), EntitySpecialServicePriceList1.class, UrlHandler.Install, mapRequest);
    }

    /**
     * Chosen among the onEventMainThread overloads by its parameter type. On errorCode "0" the
     * list is replaced and the view model reloads it; otherwise the server's message is shown and
     * the previous list stays.
     */
    public void onEventMainThread(EntitySpecialServicePriceList1 entity)
    {
        if (entity.errorCode.equals("0")) {
            mFloorServiceList = entity.rows;
            mPresentationModel.refreshList();      //价格表;
        }
        else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }



    //提交预约返回
    public void onEventMainThread(EntityCommitOrder entity)
    {
        if (entity.errorCode.equals("0")){
            // Written to the shared ObjectCommitOrderInfo instance; when the response has no
            // orderAmount, the earlier amount is kept.
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            if (entity.orderAmount != null) {
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(entity.orderAmount);
            }
            commitOrderSuccess(entity);
        }
        else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }


    /**
     * 提交预约成功以后
     * @param entity
     */
    public void commitOrderSuccess(EntityCommitOrder entity) {
        // True when the key was never saved, so the protocol screen opens only until it has been
        // accepted once; accepting stores false, clears the fragment stack and opens
        // OrderSettledFragment.
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key,true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    popAllFragment();
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        }
        else {
            // Once the protocol has been accepted, success clears the stack and opens the
            // settled-order screen directly.
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
            addFragment(fragment);
        }
    }




    //协议
    @Override
    public Context getContext() {
        // The view model gets the hosting Activity as its Context.
        return getActivity();
    }

    @Override
    public void onClickBack() {
        popBackFragment();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDetailUrl() {
        return mDetailUrl;
    }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info) {
        // The view model's submit action; all checks live in commitOrderToServer.
        commitOrderToServer(info);
    }

    @Override
    public View getMainView() {
        return mRootView;
    }

    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public String getTitleAddServiceNum() {
        return mAddNumTitle;
    }

    @Override
    public List<ObjectSpecialServicePriceItem> getPriceList() {
        // Null until the first successful price-list response.
        return mFloorServiceList;
    }
}

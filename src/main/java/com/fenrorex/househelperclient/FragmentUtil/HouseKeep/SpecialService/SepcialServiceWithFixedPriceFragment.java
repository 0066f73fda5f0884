/*
 * Shows a special service whose price comes from the server and submits an order for it.
 * onCreateView restores the title, detail URL and add-count text from the arguments. It then binds
 * the layout to a SpecialServiceWithFixedPriceViewModel, which calls back into this fragment
 * through its delegate methods, and requests the price list for the title. The first returned
 * price row becomes the item the view model shows. When the view model calls commitOrder, the
 * order is checked and sent with the login token, and the response handler stores the order code
 * and amount in the shared ObjectCommitOrderInfo before opening the protocol or settled-order
 * screen.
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
import com.fenrorex.househelperclient.Entity.EntitySpecialServicePriceList2;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelSpecialServicePriceList2;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class SepcialServiceWithFixedPriceFragment extends BaseFuncFragment implements SpecialServiceWithFixedPriceViewModel.SpecialServiceWithFixedPriceViewModelDelegate {

    private View mRootView = null;
    /**
     * Set in onCreateView; the price-list handler calls refreshSpecialServiceData on it, so that
     * handler relies on this having been assigned first.
     */
    private SpecialServiceWithFixedPriceViewModel mPresentationModel = null;

    private String mTitle = null;
    private String mDetailUrl = null;
    private String mAddNumDescription = null;

    /**
     * First row of the last successful price-list response; stays null until a response arrives
     * with at least one row, and getItem hands it to the view model.
     */
    private ObjectSpecialServicePriceItem mItem = null;


    /**
     * Arguments are written into fields and kept in the arguments Bundle, so title, detail URL and
     * add-count text are set only through this factory.
     */
    public static SepcialServiceWithFixedPriceFragment sharedInstance(String title,String addNumDescription,String detailUrl) {
        SepcialServiceWithFixedPriceFragment fragment = new SepcialServiceWithFixedPriceFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("detailUrl", detailUrl);
        args.putString("addNumDescription", addNumDescription);
        fragment.setArguments(args);
        fragment.mTitle = title;
        fragment.mDetailUrl = detailUrl;
        fragment.mAddNumDescription = addNumDescription;
        return fragment;
    }

    //生命周期
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the Bundle again covers re-creation by the framework through the no-argument
        // constructor, which leaves the fields null while the arguments are restored.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mDetailUrl = args.getString("detailUrl");
            mAddNumDescription = args.getString("addNumDescription");
        }
        mPresentationModel = new SpecialServiceWithFixedPriceViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(),R.layout.fragment_specialservice_fixedprice_commitorder,mPresentationModel);
        // The request is sent after inflation, so mRootView and the bound model already exist when
        // its response handler refreshes them.
        getServiceListDataFromServer();
        return mRootView;
    }

    //提交订单
    public void commitOrderToServer(ObjectCommitOrderInfo info)
    {
        // Time is checked before address, so when both are missing only the time prompt is shown;
        // in either case nothing is sent.
        if (info.serviceTime == null){
            showToast("请选择服务时间！");
        }
        else if (info.serviceAddress == null){
            showToast("请选择服务地址!");
        }
        else {
            //检查有无登录
            FuncPartLogin logins = (FuncPartLogin)getBean("FuncPartLogin");
            String token = logins.getToken();
            // An empty token means no login, so the login screen is shown instead and no request
            // is made.
            if (!token.equals("")) {
                // The dialog opened here is closed by the EntityCommitOrder handler, on success
                // and on error alike.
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
                // Date milliseconds become whole epoch seconds by integer division; for example
                // 1500000000123 ms is sent as 1500000000.
                mapRequest.put("ServiceTime",String.valueOf(info.serviceTime.getTime()/1000));
                mapRequest.put("ServiceTypeId","");   //暂时不填写
                mapRequest.put("CreateType","7");
                GetPhoneId getid = new GetPhoneId();
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID",uuid);
                // Each mapService entry becomes one ServiceContent/ServiceCount pair, e.g. key
                // window with value 3 gives ServiceContent=window, ServiceCount=3; an empty map
                // sends an empty ContentList.
                List<Map<String,String>> subList = new ArrayList<>();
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
                // WorkerId and IsSpecialOfferOrder are added only when non-empty, whereas
                // ServiceNote is always present, as an empty string when there is no note.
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
        // Opens the progress dialog that the EntitySpecialServicePriceList2 handler closes; the
        // service title is the only query content.
        startProcessDialog();
        Map<String,String> mapRequest = new HashMap<String,String>();
        mapRequest.put("action","SpecialList2");
        mapRequest.put("content",mTitle);
        ModelTemplate.request(new ModelSpecialServicePriceList2(), EntitySpecialServicePriceList2.class, UrlHandler.Install, mapRequest);
    }

    /**
     * The onEventMainThread overloads differ by parameter type, and this one receives the price
     * list. A success with no rows leaves mItem and the view unchanged, and any errorCode other
     * than "0" shows the server's message.
     */
    public void onEventMainThread(EntitySpecialServicePriceList2 entity)
    {
        if (entity.errorCode.equals("0")) {
            if (entity.rows!=null && entity.rows.size()>0) {
                mItem = entity.rows.get(0);
                mPresentationModel.refreshSpecialServiceData();
            }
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
            // Results are stored on the shared ObjectCommitOrderInfo instance, not on this
            // fragment; a null orderAmount leaves the amount stored earlier in place.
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
        // The flag defaults to true, so the service protocol is shown before the first settled
        // order. Accepting it clears the fragment stack, stores false so that later orders skip
        // the protocol, and opens OrderSettledFragment.
        if (SharedPreferencesUtils.getBoolean(getActivity(),ServiceProtocolFragment.FirstOrderSettled_Key,true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popAllFragment();
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);

        }
        else {
            // Later orders clear the fragment stack and go straight to the settled-order screen.
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
            addFragment(fragment);
        }
    }


    //协议
    @Override
    public Context getContext() {
        // The hosting Activity serves as the Context the view model receives.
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
    public ObjectSpecialServicePriceItem getItem() {
        return mItem;
    }

    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info) {
        // Entry point for the view model's submit action; all checks happen in
        // commitOrderToServer.
        commitOrderToServer(info);
    }

    @Override
    public View getMainView() {
        return mRootView;
    }

    @Override
    public String getDetailUrl() {
        return mDetailUrl;
    }

    @Override
    public String getAddNumDescription() {
        return mAddNumDescription;
    }
}

/*
 * Runs the floor-installation order screen: it binds the layout to a
 * FloorInstallCommitOrderViewModel, acts as that model's delegate, and talks to the server for the
 * price list and for order submission. onCreateView restores the arguments, binds the layout and
 * asks for the price list. The reply lands in the onEventMainThread overload for
 * EntityFloorPriceList, which stores the rows and makes the model refresh. When the model calls
 * commitOrder, the order info is checked and sent as an AddOrder request. The EntityCommitOrder
 * reply stores the order code in the shared order info before moving to settlement, and each
 * request's handler closes the progress dialog that the request opened.
 */
package com.fenrorex.househelperclient.FragmentUtil.Install;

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
import com.fenrorex.househelperclient.Entity.EntityFloorPriceList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelFloorPriceList;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

// 地板安装订单信息界面
public class FloorInstallCommitOrderFragment extends BaseFuncFragment implements FloorInstallCommitOrderViewModel.FloorInstallCommitOrderViewModelDelegate {
    private FloorInstallCommitOrderViewModel mPresentationModel = null;
    private View mRootView = null;
    private String mTitle = null;
    private String mDetailUrl = null;
    private String mAddNumTitle = null;
    /**
     * Stays null until a price-list reply with errorCode "0" arrives, so getPriceList can hand the
     * model null.
     */
    private List<EntityFloorPriceList.ObjectFloorItem> mFloorServiceList = null;

    /**
     * Title, detail URL and add-number title are kept in fields and in the fragment arguments, so
     * a fragment recreated by the system gets them back.
     */
    public static FloorInstallCommitOrderFragment sharedInstance(String title, String addNumTitle, String detailUrl) {
        FloorInstallCommitOrderFragment fragment = new FloorInstallCommitOrderFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments override the fields set in sharedInstance, which covers a fragment rebuilt
        // without those fields.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mDetailUrl = args.getString("detailUrl");
            mAddNumTitle = args.getString("addNumTitle");
        }
        // The model is built with this fragment as its delegate before binding. It must also exist
        // before the request below, because the price-list handler calls refreshList on it.
        mPresentationModel = new FloorInstallCommitOrderViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_floorinstall_commitorder, mPresentationModel);
        getServiceListDataFromServer();
        return mRootView;
    }

    public void commitOrderToServer(ObjectCommitOrderInfo info) {
        // Checks run in order, and the first failure only shows a toast: an amount of 150 is
        // refused, while exactly 200 passes since 200 > 200 is false.
        if (info.serviceTime == null) {
            showToast("请选择服务时间！");
        } else if (info.serviceAddress == null) {
            showToast("请选择服务地址!");
        } else if (200 > info.orderAmount) {
            showToast("地板安装最低服务费200起，请确认！");
        } else {
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            String token = login.getToken();
            // An empty token means the user is not logged in, so the login screen is shown and
            // nothing is sent.
            if (!token.equals("")) {
                // Closed by the EntityCommitOrder handler, on success and on error alike.
                startProcessDialog();
                Map<String, Object> mapRequest = new HashMap<String, Object>();
                mapRequest.put("action", "AddOrder");
                mapRequest.put("token", token);
                mapRequest.put("ClientCityCode", info.serviceAddress.cityCode);
                mapRequest.put("ClientAddress", info.serviceAddress.address);
                mapRequest.put("ClientHouseCode", info.serviceAddress.houseCode);
                mapRequest.put("ClientMobile", info.serviceAddress.contactPhone);
                mapRequest.put("ClientName", info.serviceAddress.contactName);
                mapRequest.put("ClientSex", "1");//默认先生
                // Milliseconds are divided down to whole seconds: a time of 1,234,567,890,123 ms
                // is sent as "1234567890".
                mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000));
                mapRequest.put("ServiceTypeId", "");
                mapRequest.put("CreateType", "7");

                //获取UUID
                GetPhoneId getid = new GetPhoneId();
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID", uuid);

                List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
                // mapContent submit
                for (Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                    Map<String, String> subMap = new HashMap<String, String>();
                    subMap.put("ServiceContent", entry.getKey());
                    subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }

                mapRequest.put("ContentList", subList);
                // ServiceNote is always sent, empty when there is no note; WorkerId and
                // IsSpecialOfferOrder are added only when non-empty.
                if (!info.serviceNote.equals("")) {
                    mapRequest.put("ServiceNote", info.serviceNote);
                } else {
                    mapRequest.put("ServiceNote", "");
                }
                //参数ServiceNote	订单备注可为空，WorkerId	服务员ID所指定服务员时不为空
                if (!info.workerID.equals("")) {
                    mapRequest.put("WorkerId", info.workerID);
                }
                if (!info.specialOfferID.equals("")) {
                    mapRequest.put("IsSpecialOfferOrder", info.specialOfferID);
                }

                // Sent unsigned to the ClientOrder URL; the parsed EntityCommitOrder comes back
                // through the onEventMainThread overload below.
                ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest, true, false);
            } else {
                LoginFragment.showLogin(FloorInstallCommitOrderFragment.this);
            }
        }
    }

    private void getServiceListDataFromServer() {
        // The EntityFloorPriceList handler closes this dialog whether the reply succeeds or not.
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("action", "InstallArea");
        ModelTemplate.request(new ModelFloorPriceList(), EntityFloorPriceList.class, UrlHandler.Install, mapRequest);
    }

    public void onEventMainThread(EntityFloorPriceList entityFloorPriceList) {
        // "0" marks success; on any other code the server's message is shown and any earlier list
        // stays in place.
        if (entityFloorPriceList.errorCode.equals("0")) {
            mFloorServiceList = entityFloorPriceList.rows;
            mPresentationModel.refreshList();
        } else {
            showToast(entityFloorPriceList.errorMsg);
        }
        stopProcessDialog();
    }

    public void onEventMainThread(EntityCommitOrder entity) {
        if (entity.errorCode.equals("0")) {
            // Written into the shared order info. The amount is overwritten only when the reply
            // carries one; otherwise the earlier value stays.
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            if (entity.orderAmount != null) {
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(entity.orderAmount);
            }
            commitOrderSuccess(entity);
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }

    public void commitOrderSuccess(EntityCommitOrder entity) {
        //检测是不是第一次结算，如果是第一次结算有提示
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去掉第一次提示
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    // Both paths pop fragments and then add the settlement screen; in the protocol
                    // path that happens only after the click.
                    popAllFragment();
                    // 显示结算界面
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        } else {
            // 弹出所有的Fragment
            popAllFragment();
            // 显示结算界面
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
            addFragment(fragment);
        }
    }

    // ################### Delegate Function #############################
    @Override
    public Context getContext() {
        // Fragment.getActivity, which is null while the fragment is detached.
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
        // 提交服务订单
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
    public List<EntityFloorPriceList.ObjectFloorItem> getPriceList() {
        // The list from the last successful reply, or null before one arrives.
        return mFloorServiceList;
    }
}

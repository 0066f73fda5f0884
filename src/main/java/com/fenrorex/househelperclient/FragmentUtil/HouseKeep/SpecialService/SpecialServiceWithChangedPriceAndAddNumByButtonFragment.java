/*
 * Shows a special-service ordering page whose price list is fetched from the server and whose
 * order is sent back from it. When the view is created, the title, add-number title and detail URL
 * are restored from the arguments, a view model is built with this fragment as its delegate, the
 * layout is bound to it, and the price-list request keyed by the title is sent. The view model
 * reads data through the delegate getters and asks for the order through commitOrder. Each request
 * opens the progress dialog, and the matching onEventMainThread handler closes it whether the
 * reply is a success or an error.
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

public class SpecialServiceWithChangedPriceAndAddNumByButtonFragment extends BaseFuncFragment implements SpecialServiceWithChangedPriceAndAddNumByButtonViewModel.SpecialServiceWithChangedPriceAndAddNumByButtonViewModelDelegate {
    private SpecialServiceWithChangedPriceAndAddNumByButtonViewModel mPresentationModel = null;
    private View mRootView = null;
    private String mTitle = null;
    private String mDetailUrl = null;
    private String mAddNumTitle = null;
    /**
     * Stays null until a price-list reply arrives with errorCode "0"; after that it holds that
     * reply's rows.
     */
    private List<ObjectSpecialServicePriceItem> mFloorServiceList = null;

    /**
     * Fields are assigned directly on the new instance and kept in its arguments for recreation.
     * The title serves as the page title and as the "content" key of the price-list query.
     */
    public static SpecialServiceWithChangedPriceAndAddNumByButtonFragment sharedInstance(String title, String addNumTitle,  String detailUrl) {
        SpecialServiceWithChangedPriceAndAddNumByButtonFragment fragment = new SpecialServiceWithChangedPriceAndAddNumByButtonFragment();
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

    /**
     * Values in the arguments replace the fields, so a fragment the system recreates with the
     * no-argument constructor still gets its title and URLs.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mDetailUrl = args.getString("detailUrl");
            mAddNumTitle = args.getString("addNumTitle");
        }
        // The view model has to exist before inflateAndBind, because the layout is bound to it.
        mPresentationModel = new SpecialServiceWithChangedPriceAndAddNumByButtonViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_specialservice_changedprice_commitorder, mPresentationModel);
        // Runs every time the view is created, so a view rebuilt from the back stack fetches the
        // price list again.
        getServiceListDataFromServer();
        return mRootView;
    }

    /**
     * Checks the time first and then the address, so only one toast shows at a time. With an empty
     * token the login page opens and nothing is sent. The token, serviceNote, workerID and
     * specialOfferID are compared with equals on "", so each must be non-null.
     */
    public void commitOrderToServer(ObjectCommitOrderInfo info) {
        if (info.serviceTime == null) {
            showToast("请选择服务时间！");
        } else if (info.serviceAddress == null) {
            showToast("请选择服务地址!");
        } else {
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            String token = login.getToken();
            if (!token.equals("")) {
                startProcessDialog();
                Map<String, Object> mapRequest = new HashMap<String, Object>();
                mapRequest.put("action", "AddOrder");
                mapRequest.put("token", token);
                mapRequest.put("ClientCityCode", info.serviceAddress.cityCode);
                mapRequest.put("ClientAddress", info.serviceAddress.address);
                mapRequest.put("ClientHouseCode", info.serviceAddress.houseCode);
                mapRequest.put("ClientMobile", info.serviceAddress.contactPhone);
                mapRequest.put("ClientName", info.serviceAddress.contactName);
                // ClientSex, ServiceTypeId and CreateType are fixed values, the same for every
                // order sent from this page.
                mapRequest.put("ClientSex", "1");
                // Milliseconds become whole seconds by integer division, e.g. 90,500 ms is sent as
                // "90".
                mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000));
                mapRequest.put("ServiceTypeId", "");
                mapRequest.put("CreateType", "7");

                GetPhoneId getid = new GetPhoneId();
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID", uuid);

                // Each entry of mapService becomes one ContentList row, e.g. {"A"→2} gives
                // [{ServiceContent:"A", ServiceCount:"2"}], in the map's iteration order.
                List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
                for (Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                    Map<String, String> subMap = new HashMap<String, String>();
                    subMap.put("ServiceContent", entry.getKey());
                    subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }
                mapRequest.put("ContentList", subList);

                // Both branches put the same value, so ServiceNote is always in the request, empty
                // when no note was given.
                if (!info.serviceNote.equals("")) {
                    mapRequest.put("ServiceNote", info.serviceNote);
                } else {
                    mapRequest.put("ServiceNote", "");
                }

                // WorkerId and IsSpecialOfferOrder are left out entirely when empty instead of
                // being sent as empty strings.
                if (!info.workerID.equals("")) {
                    mapRequest.put("WorkerId", info.workerID);
                }

                if (!info.specialOfferID.equals("")) {
                    mapRequest.put("IsSpecialOfferOrder", info.specialOfferID);
                }

                ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest, true, false);
            } else {
                LoginFragment.showLogin(this);
            }
        }
    }

    /**
     * The dialog opened here is closed by the EntitySpecialServicePriceList1 handler on both
     * outcomes.
     */
    private void getServiceListDataFromServer() {
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("action", "SpecialList1");
        mapRequest.put("content", mTitle);
        ModelTemplate.request(new ModelSpecialServicePriceList1(), EntitySpecialServicePriceList1.class, UrlHandler.Install, mapRequest);
    }

    public void onEventMainThread(EntitySpecialServicePriceList1 entity) {
        // On an error the toast shows the server's message and any list received earlier is kept.
        if (entity.errorCode.equals("0")) {
            mFloorServiceList = entity.rows;
            mPresentationModel.refreshList();
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }

    public void onEventMainThread(EntityCommitOrder entity) {
        if (entity.errorCode.equals("0")) {
            // The order code and amount go into the shared ObjectCommitOrderInfo instance, where
            // other screens can read them. A non-numeric orderAmount makes Float.parseFloat throw
            // NumberFormatException before navigation.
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
        // The preference defaults to true, so the protocol page shows before the first order is
        // settled. The flag is cleared only when the protocol's click listener runs, so until then
        // every successful order shows the protocol again.
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    // The fragment stack is cleared before the settled-order page is added, in
                    // both branches.
                    popAllFragment();
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        } else {
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
            addFragment(fragment);
        }
    }

    /**
     * The delegate methods below are the only way the view model reads this fragment's state or
     * asks it to act.
     */
    @Override
    public Context getContext() {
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
        // Returns null until the first successful price-list reply.
        return mFloorServiceList;
    }
}

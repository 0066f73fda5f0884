/*
 * Runs a special-service order page for square-based pricing: it loads the service price list for
 * the given title and then submits the user's order. onCreateView takes the title and URLs from
 * the arguments, creates the view model with this fragment as its delegate, binds the square
 * layout and requests the price list. The list reply is stored and the view model is told to
 * refresh, and it reads the list back through getPriceList. commitOrder validates the order info,
 * builds an AddOrder request and sends it. Its reply records the order code and amount and leads
 * to either the service protocol page or the settled-order page.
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

public class SpecialServiceWithChangedPriceAndSquareFragment extends BaseFuncFragment implements SpecialServiceWithChangedPriceAndSquareViewModel.SpecialServiceWithChangedPriceAndSquareViewModelDelegate {
    private SpecialServiceWithChangedPriceAndSquareViewModel mPresentationModel = null;
    private View mRootView = null;
    private String mTitle = null;
    private String mDetailUrl = null;
    private String mAddNumTitle = null;
    /**
     * Null until a successful price-list reply replaces it with that reply's rows; an error reply
     * leaves it unchanged.
     */
    private List<ObjectSpecialServicePriceItem> mFloorServiceList = null;

    /**
     * The title, add-number title and detail URL are set straight on the instance and kept in its
     * arguments for recreation. The title is also the "content" value of the price-list request.
     */
    public static SpecialServiceWithChangedPriceAndSquareFragment sharedInstance(String title, String addNumTitle, String detailUrl) {
        SpecialServiceWithChangedPriceAndSquareFragment fragment = new SpecialServiceWithChangedPriceAndSquareFragment();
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
     * The arguments take precedence over the fields set in sharedInstance, which keeps the values
     * after the system recreates the fragment.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mDetailUrl = args.getString("detailUrl");
            mAddNumTitle = args.getString("addNumTitle");
        }
        // Built before binding, because inflateAndBind attaches the layout to this view model.
        mPresentationModel = new SpecialServiceWithChangedPriceAndSquareViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_specialservice_square_commitorder, mPresentationModel);
        // Sent on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        getServiceListDataFromServer();
        return mRootView;
    }

    /**
     * Missing service time is reported before missing address, and either stops the submission. If
     * the login token is empty the login page is shown and nothing is sent. The equals calls
     * require the token, serviceNote, workerID and specialOfferID to be non-null.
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
                mapRequest.put("ClientSex", "1");
                // getTime() is in milliseconds and the request carries seconds, truncated, e.g.
                // 7,999 ms becomes "7".
                mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000));
                mapRequest.put("ServiceTypeId", "");
                // CreateType, ClientSex and ServiceTypeId do not depend on the order info.
                mapRequest.put("CreateType", "7");

                GetPhoneId getid = new GetPhoneId();
                String uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID", uuid);

                // One row per mapService entry, its key as ServiceContent and its count as a
                // string, e.g. {"B"→3} yields ServiceContent "B" and ServiceCount "3".
                List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
                for (Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                    Map<String, String> subMap = new HashMap<String, String>();
                    subMap.put("ServiceContent", entry.getKey());
                    subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }
                mapRequest.put("ContentList", subList);

                // Either branch ends with ServiceNote set to the note or to "", so the key is
                // never missing.
                if (!info.serviceNote.equals("")) {
                    mapRequest.put("ServiceNote", info.serviceNote);
                } else {
                    mapRequest.put("ServiceNote", "");
                }

                // The optional WorkerId and IsSpecialOfferOrder keys are only added when their
                // values are non-empty.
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
     * Opens the progress dialog, which stays up until the price-list handler below runs, whether
     * the reply succeeds or fails.
     */
    private void getServiceListDataFromServer() {
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("action", "SpecialList1");
        mapRequest.put("content", mTitle);
        ModelTemplate.request(new ModelSpecialServicePriceList1(), EntitySpecialServicePriceList1.class, UrlHandler.Install, mapRequest);
    }

    public void onEventMainThread(EntitySpecialServicePriceList1 entity) {
        // Only errorCode "0" updates the list and triggers refreshList; any other code shows
        // errorMsg.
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
            // The result goes into the shared ObjectCommitOrderInfo instance. orderAmount is
            // parsed only when present, and text that is not a number would throw
            // NumberFormatException.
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
        // With no saved value the preference reads true, so the service protocol page comes first.
        // Only its click listener saves false, and from then on orders go straight to the settled
        // page.
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    // All fragments are popped before the settled-order page is added, so it
                    // starts from an empty stack.
                    popAllFragment();
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        } else {
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true,true);
            addFragment(fragment);
        }
    }

    /**
     * These delegate overrides are how the view model gets the title, URLs, list and root view,
     * and how it triggers back, order submission and sub-pages.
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
        // Null before the first successful price-list reply; the view model reads it after
        // refreshList.
        return mFloorServiceList;
    }
}

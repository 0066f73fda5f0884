/*
 * Shows the package ordering screen for one service and submits an order for it. When the view is
 * created, the fragment restores its title, count text and detail URL from the arguments, binds
 * the layout to a new view model and requests the package list for that title. The view model
 * reads data and sends actions back through the delegate methods at the bottom of the class. The
 * list response is stored and pushed to the view model. The order response saves the order code
 * and amount on the shared ObjectCommitOrderInfo, then moves on to the protocol or settled-order
 * screen. Each request opens a progress dialog, and its response handler closes it.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.Package;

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
import com.fenrorex.househelperclient.Entity.EntityPackageList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelPackageList;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class PackageCommitOrderFragment extends BaseFuncFragment implements PackageCommitOrderViewModel.PackageViewModelDelegate {

    private View mRootView = null;
    private PackageCommitOrderViewModel mPresentationModel = null;

    private String mTitle = null;
    private String mTitleAddNum = null;
    private String mDetailUrl = null;
    /**
     * Stays null until a list response with errorCode "0" arrives, so getServiceList returns null
     * before then.
     */
    private List<EntityPackageList.ObjectPackageItem> mListPackage = null;
    /**
     * The values are set on the fields and also put in the argument Bundle, because Android keeps
     * the arguments but not the fields when it recreates the fragment.
     */
    public static PackageCommitOrderFragment sharedInstance(String title, String titleAddNum, String detailUrl) {
        PackageCommitOrderFragment fragment = new PackageCommitOrderFragment();
        fragment.mTitle = title;
        fragment.mTitleAddNum = titleAddNum;
        fragment.mDetailUrl = detailUrl;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("titleAddNum", titleAddNum);
        args.putString("detailUrl", detailUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the arguments back restores the title, count text and URL after the system
        // recreates the fragment, when the fields set by sharedInstance are gone.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mTitleAddNum = args.getString("titleAddNum");
            mDetailUrl = args.getString("detailUrl");
        }
        // The view model must exist before the list request is sent, because the list handler
        // calls refreshPackageListData on it.
        mPresentationModel = new PackageCommitOrderViewModel(this);
        mRootView = Binders.inflateAndBind(this.getActivity(), R.layout.fragment_package_commitorder, mPresentationModel);

        getServiceListDataFromServer();
        return mRootView;
    }


    /**
     * Checks the time first and then the address, so only the first missing value gets a toast and
     * nothing is sent. An empty token opens the login screen instead of sending the request.
     */
    public void commitOrderToServer(ObjectCommitOrderInfo info) {
        if (info.serviceTime == null) {
            showToast("请选择服务时间！");
        }
        else if (info.serviceAddress == null) {
            showToast("请选择服务地址!");
        }
        else {
            FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
            String token = login.getToken();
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
                // Divides the millisecond value by 1000 and sends whole seconds as text, so
                // 90061000 becomes "90061".
                mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000l));
                mapRequest.put("ServiceTypeId", "");
                mapRequest.put("CreateType", "7");
                GetPhoneId getid = new GetPhoneId();
           String  uuid = getid.getMD5uuid();
                mapRequest.put("ClientUUID",uuid);

                // Each entry of mapService becomes one ContentList item, so an entry "A" with 2
                // gives ServiceContent "A" and ServiceCount "2". The items follow the map's
                // iteration order.
                List<Map<String, String>> subList = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                    Map<String,String> subMap = new HashMap<>();
                    subMap.put("ServiceContent", entry.getKey());
                    subMap.put("ServiceCount",String.valueOf(entry.getValue()));
                    subList.add(subMap);
                }

                mapRequest.put("ContentList", subList);
                // serviceNote, workerID and specialOfferID are compared with equals, so none of
                // them may be null. ServiceNote is always sent, while WorkerId and
                // IsSpecialOfferOrder are left out when they are empty.
                if(!info.serviceNote.equals(""))
                mapRequest.put("ServiceNote", info.serviceNote);
                else
                    mapRequest.put("ServiceNote","");
                if(!info.workerID.equals(""))
                    mapRequest.put("WorkerId",info.workerID);
                if(!info.specialOfferID.equals(""))
                    mapRequest.put("IsSpecialOfferOrder",info.specialOfferID);
                // The result comes back through the EntityCommitOrder handler below, which closes
                // the dialog started above.
                ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest, true, false);
            }
            else {
                LoginFragment.showLogin(this);
            }
        }
    }

    /**
     * The list is looked up by the screen title sent as servicename, and the EntityPackageList
     * handler closes the dialog.
     */
    private void getServiceListDataFromServer() {
        startProcessDialog();

        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("action", "AreaChoose");
        mapRequest.put("servicename", mTitle);

        ModelTemplate.request(new ModelPackageList(), EntityPackageList.class, UrlHandler.Homemaking, mapRequest);
    }


    /**
     * An errorCode of "0" means success, and any other code shows the server's message. The dialog
     * is closed in both cases.
     */
    public void onEventMainThread(EntityPackageList entity) {
        if (entity.errorCode.equals("0")) {
            mListPackage = entity.rows;
            mPresentationModel.refreshPackageListData();
        } else {
            showToast(entity.errorMsg);
        }

        stopProcessDialog();
    }


    public void onEventMainThread(EntityCommitOrder entity) {
        if (entity.errorCode.equals("0")) {
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;

            // The amount is parsed only when the server sends it, and Float.parseFloat throws if
            // the text is not a number.
            if (entity.orderAmount != null)
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(entity.orderAmount);

            commitOrderSuccess(entity);
        } else {
            showToast(entity.errorMsg);
        }

        stopProcessDialog();
    }

    /**
     * The flag defaults to true, so the protocol is shown until its button has been clicked once.
     * That click clears the flag, clears the back stack and opens the settled-order screen, the
     * same way the else branch does.
     */
    public void commitOrderSuccess(EntityCommitOrder entity) {
        // Show the service protocol only before the first settled order
        if (SharedPreferencesUtils.getBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment = ServiceProtocolFragment.sharedInstance(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    popAllFragment();
                    SharedPreferencesUtils.saveBoolean(getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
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
    };


    /**
     * PackageViewModelDelegate
     */
    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return this.getActivity();
    }

    @Override
    public void onClickBack() {
        // Back just pops this fragment, so nothing on the shared order info is reset.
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
    public String getTitleAddServiceNum() {
        return mTitleAddNum;
    }

    @Override
    public List<EntityPackageList.ObjectPackageItem> getServiceList() {
        // The list is handed over as stored, without a copy, so the view model sees the server's
        // rows directly.
        return mListPackage;
    }


    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public View getMainView() { return mRootView; }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info) {
        // Validation and sending take place in commitOrderToServer.
        commitOrderToServer(info);
    }
}

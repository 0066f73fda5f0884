/*
 * Runs the screen for booking an hourly worker and serves as the delegate that
 * HourlyWorkerCommitOrderViewModel calls for its context, the price list, sub-fragments and order
 * submission. On creation it binds the layout to the view model and requests the price list. The
 * price-list result is filtered, sorted and pushed back to the view model. A commit first checks
 * the service time, address and finish hour, then needs a login token before it sends an AddOrder
 * request. A successful result is written into the shared ObjectCommitOrderInfo and leads to the
 * settled-order screen. Each request starts the process dialog, and each result handler stops it.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker;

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
import com.fenrorex.househelperclient.Entity.EntityHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Event.HHEventHourlyWorkerPriceList;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.ModelHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class HourlyWorkerCommitOrderFragment extends BaseFuncFragment implements
        HourlyWorkerCommitOrderViewModel.HourlyWorkerCommitOrderViewModelDelegate {
    /**
     * Returns a new fragment on every call, with no arguments set.
     */
    public static HourlyWorkerCommitOrderFragment sharedInstance() {
        HourlyWorkerCommitOrderFragment fragment = new HourlyWorkerCommitOrderFragment();
        return fragment;
    }

    /**
     * Created in onCreateView; the price-list handler calls refreshPriceList on it, so it must
     * exist before that result is handled.
     */
    private HourlyWorkerCommitOrderViewModel mPresentationModel;
    /**
     * Stays null until a successful price-list result arrives, and getPriceList hands it to the
     * view model in that state.
     */
    private List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> mPriceList = null;
    private View mView = null;
    private ObjectCommitOrderInfo objCommitOrderInfo = ObjectCommitOrderInfo.sharedInstance();

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // The view model has to exist before inflateAndBind, which binds the layout to it; the
        // price request comes after, so its result finds both the model and the view in place.
        mPresentationModel = new HourlyWorkerCommitOrderViewModel(this);
        mView = Binders.inflateAndBind(getActivity(), R.layout.fragment_hourlyworker_commitorder, mPresentationModel);
        refreshListViewDataFromServer();
        return mView;
    }

    /**
     * Handles the price-list result: on success it stores the rows, and on failure it shows the
     * error text; both paths close the process dialog.
     */
    public void onEventMainThread(HHEventHourlyWorkerPriceList.GetHourlyWorkerPriceListEvent event) {
        if (event.Result) {
            EntityHourlyWorkerPriceList list = (EntityHourlyWorkerPriceList) event.Tag;
            mPriceList = list.rows;
            if(mPriceList != null) {
                for(int i = 0; i < mPriceList.size(); i++){
                    EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem item = mPriceList.get(i);
                    // Rows whose id is "0" are dropped, and i-- keeps the next row from being
                    // skipped after the shift; for ids "0","0","5", index 0 is removed twice and
                    // only "5" is left.
                    if(item.id.equals("0")){
                        mPriceList.remove(i);
                        i--;
                    }
                }
                // Orders the rows by the item type's own compareTo.
                Collections.sort(mPriceList);
            }
            // Also runs when rows is null, so the view model may receive a null list.
            mPresentationModel.refreshPriceList();
        } else {
            showToast(event.Err);
        }
        stopProcessDialog();
    }

    public void refreshListViewDataFromServer() {
        // The dialog opened here is stopped by the price-list result handler.
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("action", "HomemakingWages");
        ModelTemplate.request(new ModelHourlyWorkerPriceList(), EntityHourlyWorkerPriceList.class, UrlHandler.Homemaking, mapRequest);
    }

    /**
     * Handles the AddOrder result, where errorCode "0" means success; the dialog is closed on
     * either path.
     */
    public void onEventMainThread(EntityCommitOrder entity) {
        if (entity.errorCode.equals("0")) {
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            // The amount is only overwritten when the server sends one; Float.parseFloat throws on
            // text that is not a number.
            if(entity.orderAmount != null){
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(entity.orderAmount);
            }
            commitOrderSuccess(entity);
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();
    }

    /**
     * Checks the order before any network call; serviceNote, workerID and specialOfferID must not
     * be null, because equals is called on each of them.
     */
    public void commitOrderToServer(ObjectCommitOrderInfo info) {
        if (info.serviceTime == null) {
            showToast("请选择服务时间！");
            return;
        }
        if (info.serviceAddress == null) {
            showToast("请选择服务地址!");
            return;
        }
        // Adds up the hours of every selected service; for {a: 2, b: 1} the total is 3 hours.
        Integer hour = 0;
        for(Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
            hour += entry.getValue();
        }
        long finishTime = info.serviceTime.getTime() + hour * 3600 * 1000;
        // The clock time of the finish, in the default time zone, is compared, and a finish on a
        // later date than the start is rejected.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        boolean finishNextDay = !dayFormat.format(finishTime).equals(dayFormat.format(info.serviceTime));
        String[] dateStrings = dateFormat.format(finishTime).split(":");
        Integer finishHour = Integer.parseInt(dateStrings[0]);
        Integer finishMins = Integer.parseInt(dateStrings[1]);
        // 16:00 plus 4 hours ends at 20:00 and passes, 17:00 plus 4 hours gives 21:00 and is
        // rejected, and 22:00 plus 3 hours ends on the next date and is rejected.
        if (finishNextDay || finishHour > 20 || (finishHour == 20 && finishMins > 0)) {
            showToast("您的服务结束时间超过了晚上8点,请重新选择服务时间");
            return;
        }
        FuncPartLogin login = (FuncPartLogin)getBean("FuncPartLogin");
        String token = login.getToken();
        // With an empty token no request is sent, and the login screen is shown instead.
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
            // Sent in whole seconds, with milliseconds dropped by integer division; 90500 ms
            // becomes "90".
            mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime() / 1000));
            mapRequest.put("ServiceTypeId", "");
            mapRequest.put("CreateType", "7");

            //添加uuid
            GetPhoneId getid = new GetPhoneId();
            String uuid = getid.getMD5uuid();
            mapRequest.put("ClientUUID", uuid);

            // Each selected service becomes one entry holding its key and its count as text.
            List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
            for(Map.Entry<String, Integer> entry : info.mapService.entrySet()) {
                Map<String, String> subMap = new HashMap<String, String>();
                subMap.put("ServiceContent", entry.getKey());
                subMap.put("ServiceCount", String.valueOf(entry.getValue()));
                subList.add(subMap);
            }
            mapRequest.put("ContentList", subList);
            if (!info.serviceNote.equals("")) {
                mapRequest.put("ServiceNote", info.serviceNote);
            } else {
                mapRequest.put("ServiceNote", "");
            }
            // WorkerId and IsSpecialOfferOrder are only sent when non-empty, while ServiceNote is
            // always sent.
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
    /*
      * 订单提交成功
      * */
    public void commitOrderSuccess(EntityCommitOrder entity) {
        // The key defaults to true, so the protocol screen shows up until the user confirms it
        // once; after that, orders go straight to the settled-order screen.
        if (SharedPreferencesUtils.getBoolean(
                getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, true)) {
            ServiceProtocolFragment fragment
                    = ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag before navigating, so later orders take the else branch.
                    SharedPreferencesUtils.saveBoolean(
                            getActivity(), ServiceProtocolFragment.FirstOrderSettled_Key, false);
                    // The fragment stack is popped before the settled-order fragment is added, in
                    // both branches.
                    popAllFragment();
                    OrderSettledFragment fragment =
                            OrderSettledFragment.sharedInstanceAddOrder(true, true);
                    addFragment(fragment);
                }
            });
            addFragment(fragment);
        } else {
            popAllFragment();
            OrderSettledFragment fragment =
                    OrderSettledFragment.sharedInstanceAddOrder(true, true);
            addFragment(fragment);
        }
    }
    @Override
    public void onClickBack() {
        popBackFragment();
    }

    @Override
    public View getMainView() {
        return mView;
    }

    /**
     * Returns the hosting activity as the delegate's context.
     */
    @Override
    public android.content.Context getContext() {
        return getActivity();
    }

    @Override
    public List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> getPriceList() {
        return mPriceList;
    }

    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info) {
        commitOrderToServer(info);
    }
}

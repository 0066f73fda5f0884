/*
 * Shows the second order-commit screen for a service and submits the order. onCreateView restores
 * the title and minimum-charge flag from the arguments, binds the layout to a
 * SecondLevelOrderCommit2ViewModel with this fragment as its delegate, and sizes the service list
 * from the shared cart. When the view model calls commitOrder, the fields are checked, login is
 * checked, and an AddOrder request is sent with one entry per service in info.mapService. An
 * EntityCommitOrder result handled in onEventMainThread stores the order code and amount in the
 * ObjectCommitOrderInfo singleton. It then either shows the service protocol first or goes
 * straight to the settled-order page.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityCommitOrder;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSecondLevelServiceItem;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCommitOrder;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.GetPhoneId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class SecondLevelOrderCommit2Fragment extends BaseFuncFragment implements SecondLevelOrderCommit2ViewModel.SecondLevelOrderCommit2ViewModelDelegate
{
    private View mRootView;
    private View mButtomView;
    private SecondLevelOrderCommit2ViewModel mPresentionModel;;
    /**
     * Whether a minimum service charge applies. The view model reads it through
     * hasMinServiceMoney.
     */
    private boolean mBServiceMoney;

    private String mTitle;/*<服务项目名称>*/

    private List<ObjectSecondLevelServiceItem> serviceList;

    /**
     * Title and flag are also kept in the arguments Bundle, so they are restored when the system
     * recreates the fragment.
     */
    public static SecondLevelOrderCommit2Fragment  sharedInstance(/*<服务项目名称>*/String title, boolean bUseServiceMoney)
    {
        SecondLevelOrderCommit2Fragment fragment = new SecondLevelOrderCommit2Fragment();
        fragment.mTitle = title;
        fragment.mBServiceMoney = bUseServiceMoney;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("bUseServiceMoney", bUseServiceMoney);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The arguments overwrite the fields, so a fragment the system recreated, whose fields
        // start at default values, still gets the title and flag.
        Bundle args = getArguments();
        if (args != null)
        {
            mTitle = args.getString("title");
            mBServiceMoney = args.getBoolean("bUseServiceMoney");
        }
        // The view model must exist before inflateAndBind, which binds the layout's views to it.
        mPresentionModel = new SecondLevelOrderCommit2ViewModel(this);
        mRootView = Binders.inflateAndBind(getActivity(), R.layout.fragment_secondlevel_commitorder2, mPresentionModel);

        ListView listView = (ListView) mRootView.findViewById(R.id.listView_secondLevel2ServiceList);
        if (listView != null)
        {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Height is 40dp per cart entry plus one divider between each pair of entries. For
            // example, density 2, three entries and a 1px divider give 240 + 2 = 242px. It uses
            // the cart size at the moment the view is created.
            params.height= (int)(getResources().getDisplayMetrics().density*40*ObjectSecondLevelService.sharedInstance().mapList.size())
                    + listView.getDividerHeight() * (ObjectSecondLevelService.sharedInstance().mapList.size() - 1);//设置高度
            listView.setLayoutParams(params);

        }

        return mRootView;
    }

    /**
     * Called by greenrobot EventBus's method-name convention, which delivers the EntityCommitOrder
     * event on the main thread.
     */
    public void onEventMainThread(EntityCommitOrder entity)
    {
        // Only errorCode "0" counts as success. Any other code shows errorMsg as a toast.
        if (entity.errorCode.equals("0"))
        {
            ObjectCommitOrderInfo.sharedInstance().orderCode = entity.orderCode;
            if (entity.orderAmount != null)
            {
                // orderAmount arrives as a string and is parsed to float. When it is absent, the
                // previous singleton value stays.
                ObjectCommitOrderInfo.sharedInstance().orderAmount = Float.parseFloat(entity.orderAmount);
            }

            commitOrderSuccess(entity);

        } else {
            showToast(entity.errorMsg);
        }
        // The dialog is closed on both outcomes, matching the startProcessDialog call in
        // commitOrder.
        stopProcessDialog();
    }

    public void commitOrderSuccess(final EntityCommitOrder entity)
    {
        // The preference defaults to true, so the first order shows the protocol page. Accepting
        // it stores false, and later orders skip straight to the settled page.
        if (SharedPreferencesUtils.getBoolean(this.getActivity(),ServiceProtocolFragment.FirstOrderSettled_Key,true)) {
            ServiceProtocolFragment fragmentSerP=ServiceProtocolFragment.sharedInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.saveBoolean(getActivity(),ServiceProtocolFragment.FirstOrderSettled_Key,false);
                    // The fragment stack is cleared before the settled page is added, so back
                    // navigation does not return to the finished order flow.
                    SecondLevelOrderCommit2Fragment.this.popAllFragment();
                    OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
                    addFragment(fragment);
                }
            });

            addFragment(fragmentSerP);
        }else {
            popAllFragment();
            OrderSettledFragment fragment = OrderSettledFragment.sharedInstanceAddOrder(true, true);
            addFragment(fragment);
        }
    }

    @Override
    public Context getContext()
    {
        // Supplies the activity as context for the view model. It is null while the fragment is
        // detached.
        return getActivity();
    }

    @Override
    public void commitOrder(ObjectCommitOrderInfo info)
    {
        // Checks run in order: time, then address. Only the first missing field is reported.
        if (info.serviceTime == null)
        {
            showToast("请选择服务时间！");
        }
        else if (info.serviceAddress == null)
        {
            showToast("请选择服务地址!");
        }
        else
        {
            FuncPartLogin login =(FuncPartLogin)getBean("FuncPartLogin");
            String token = login.getToken();
            // An empty token means not logged in. The login screen opens and nothing is sent, so
            // no dialog is started.
            if (token.equals(""))
            {
                LoginFragment.showLogin(this);
                return;
            }
            startProcessDialog();

            Map<String,Object> mapRequest = new HashMap<String, Object>();
            mapRequest.put("action", "AddOrder");
            mapRequest.put("token", token);
            mapRequest.put("ClientCityCode",info.serviceAddress.cityCode);
            mapRequest.put("ClientAddress",info.serviceAddress.address);
            mapRequest.put("ClientHouseCode",info.serviceAddress.houseCode);
            mapRequest.put("ClientMobile", info.serviceAddress.contactPhone);
            mapRequest.put("ClientName", info.serviceAddress.contactName);
            mapRequest.put("ClientSex","1");
            // Milliseconds are converted to whole seconds, e.g. 1500000 ms becomes "1500".
            mapRequest.put("ServiceTime", String.valueOf(info.serviceTime.getTime()/1000));
            mapRequest.put("ServiceTypeId", "");
            mapRequest.put("CreateType","7");
            GetPhoneId getid=new GetPhoneId();
            String uuid=getid.getMD5uuid();
            mapRequest.put("ClientUUID",uuid);

            List<Map<String,String>> subList = new ArrayList<Map<String,String>>();
            // Each cart entry becomes one map of ServiceContent (the key, cast to String) and
            // ServiceCount (the value as a string).
            Iterator iter = info.mapService.entrySet().iterator();
            while (iter.hasNext())
            {
                Map<String,String>  subMap = new HashMap<String,String>();
                Map.Entry entry = (Map.Entry) iter.next();
                subMap.put("ServiceContent",(String)entry.getKey());
                subMap.put("ServiceCount",String.valueOf(entry.getValue()));
                subList.add(subMap);
            }
            mapRequest.put("ContentList", subList);
            // 服务备注信息
            if (!info.serviceNote.equals("")) {
                mapRequest.put("ServiceNote", info.serviceNote);
            } else {
                mapRequest.put("ServiceNote", "");
            }
            // 推荐师傅id
            if (!info.workerID.equals("")) {
                mapRequest.put("WorkerId", info.workerID);
            }
            // 是否特惠订单
            if (!info.specialOfferID.equals("")) {
                mapRequest.put("IsSpecialOfferOrder", info.specialOfferID);
            }

            // EntityCommitOrder is passed as the response type, which is the type
            // onEventMainThread handles.
            ModelTemplate.requestWithoutSign(new ModelCommitOrder(), EntityCommitOrder.class, UrlHandler.ClientOrder, mapRequest,true,false);
        }
    }

    @Override
    public View getMainView() {
        return mRootView;
    }

    @Override
    public void addSubFragment(ServiceNoteFragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void onClickBack() {
        /*<返回上一级页面>*/
        popBackFragment();
    }



    @Override
    public boolean hasMinServiceMoney() {
        // Returns the flag passed to sharedInstance, restored from the arguments in onCreateView.
        return mBServiceMoney;
    }

    @Override
    public void addSubFragment(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void resetHeightServiceItemListView() {
    }

    @Override
    public String getTitle() {
        // Returns the service title that onCreateView restored from the arguments.
        return mTitle;
    }
}

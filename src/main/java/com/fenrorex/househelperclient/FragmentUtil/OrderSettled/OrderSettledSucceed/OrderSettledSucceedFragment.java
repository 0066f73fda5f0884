/*
 * Hosts the screen shown after an order is paid and carries out the actions its view model asks
 * for. sharedInstance records the order code. onCreateView binds the layout to a new
 * OrderSettledSucceedViewModel with this fragment as its delegate. The delegate methods clear the
 * fragment stack, post a refresh event, or open the order-detail fragment for the stored code.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityCustomerOrderDetail;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelCustomerOrderDetail;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class OrderSettledSucceedFragment extends BaseFuncFragment
        implements OrderSettledSucceedViewModel.OrderSettledSucceedViewModelDelegate {

    private View mView;
    private String mOrderCode = null;                         /* 订单编号 */

    /**
     * The order code is kept in the field and in the arguments, and showOrderDetail passes it on.
     */
    public static OrderSettledSucceedFragment sharedInstance(String orderCode) {
        OrderSettledSucceedFragment fragment = new OrderSettledSucceedFragment();
        fragment.mOrderCode = orderCode;
        Bundle args = new Bundle();
        args.putString("orderCode", orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reading the code from the arguments keeps it when Android recreates the fragment through
        // its no-argument constructor, which would leave the field null.
        if (getArguments() != null) {
            mOrderCode = getArguments().getString("orderCode");
        }
        OrderSettledSucceedViewModel presentationModel = new OrderSettledSucceedViewModel(this);
        mView = Binders.inflateAndBind(getActivity(), R.layout.fragment_ordersettled_succeed
                , presentationModel);
        return mView;
    }


    private void getOrderDetailDataFromService() {
        FuncPartLogin loginInfo = (FuncPartLogin) getBean("FuncPartLogin");
        String token = loginInfo.getToken();
        // With an empty token the method returns before the process dialog starts or any request
        // is built.
        if (token.equals("")) return;

        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("action", "GetCustomerOrderDetail");
        mapRequest.put("token", token);
        mapRequest.put("OrderCode", mOrderCode);
        // The action, token and order code go to UrlHandler.InfoClientHandler through
        // ModelTemplate.request, paired with a new ModelCustomerOrderDetail and the
        // EntityCustomerOrderDetail class.
        ModelTemplate.request(new ModelCustomerOrderDetail(),
                EntityCustomerOrderDetail.class,
                UrlHandler.InfoClientHandler, mapRequest);
    }

    @Override
    public void onClickBack() {  /* 点击返回 */
        popAllFragment();
    }

    @Override
    public void postEventRefreshOrderList() {/* 刷新订单列表*/
        // EventBus delivers by event type, so any subscriber taking a String receives this and
        // must compare the text to react to it.
        EventBus.getDefault().post("RefreshOrderList_AfterOrderSettledSuccess");
    }

    @Override
    public void showOrderDetail() { /* 显示订单详情*/
        // The stack is cleared before the detail fragment is added, so the new fragment is not
        // popped along with the rest; it receives the order code under the key "code".
        popAllFragment();
        Fragment order = (Fragment) getBean("OrderdetailFragment");
        Bundle bundle = new Bundle();
        bundle.putString("code", mOrderCode);//发送给下一个fragment的data
        order.setArguments(bundle);
        addFragment(order);
    }
}

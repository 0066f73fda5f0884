/*
 * Shows a list of special offers and opens an order screen for the one chosen. Each onResume asks
 * the server for the list behind a progress dialog. The reply arrives as a
 * GetSpecialOfferListEvent on the main thread, which either stores the list and tells the view
 * model to refresh or shows the error. A Handler runnable refreshes countdowns once a second
 * between onCreateView and onDestroyView. A choice arrives either as a SpecialOfferData event or
 * through the delegate, and both paths end in showCommitOrderFragment.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntitySepcialOfferList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Event.HHEventSpecialOfferList;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferCommitOrder.SpecialOfferCommitOrderFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelSpecialOfferList;
import com.fenrorex.househelperclient.Pages.PageFragment;
import com.fenrorex.househelperclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class SpecialOfferFragment extends PageFragment implements SpecialOfferViewModel.SpecialOfferViewModelDelegate {

    private View mView;
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    /**
     * This stays null until the first successful list reply, and getSpecialOfferList returns it as
     * is.
     */
    private List<EntitySepcialOfferList.ObjectSpecialOfferItem> mSpecialOfferList = null;
    private SpecialOfferViewModel mPresentationModel = null;
    /**
     * Handler.postDelayed takes milliseconds, so this is one second.
     */
    private static long COUNTDOWN_REFRESH_TIME = 1000;

    // 每秒刷新一次倒计时
    private Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before refreshing keeps the loop alive even if refreshCountDown throws.
            // The catch stops that exception from reaching the main looper.
            try {
                // 重复执行代码
                mHandler.postDelayed(this, COUNTDOWN_REFRESH_TIME);

                // mPresentationModel is assigned in onCreateView before the first post, so it is
                // set by the time this runs.
                mPresentationModel.refreshCountDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresentationModel = new SpecialOfferViewModel(this);
        mView = Binders.inflateAndBind(getActivity(), R.layout.fragment_specialoffer, mPresentationModel);
        // The first countdown tick happens one second after the view is created.
        mHandler.postDelayed(runnable, COUNTDOWN_REFRESH_TIME);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Without this the runnable would keep reposting itself and refreshing a view model whose
        // views are gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from an order screen reloads the list.
        refreshListViewDataFromServer();
    }

    public void onEventMainThread(HHEventSpecialOfferList.GetSpecialOfferListEvent event) {
        if (event.Result) {
            mSpecialOfferList = ((EntitySepcialOfferList) event.Tag).result;
            mPresentationModel.refreshSpecialOfferList();
        } else {
            showToast(event.Err);
        }
        // The dialog closes on both success and failure, which balances the startProcessDialog in
        // refreshListViewDataFromServer.
        stopProcessDialog();
    }

    public void onEventMainThread(SpecialOfferViewModel.SpecialOfferData item) {
        showCommitOrderFragment(item.specialOfferItem);
    }

    @Override
    public void showCommitOrderFragment(EntitySepcialOfferList.ObjectSpecialOfferItem item) {

        // Offers named "预购充值" open a bean-looked-up fragment with the offer's URL, price, id and
        // link type passed as arguments. All other offers open SpecialOfferCommitOrderFragment for
        // the item.
        if (item.slaeName.equals("预购充值")) {
            Fragment bsf = (Fragment) getBean("RechargetopayFragment");

            Bundle bundle = new Bundle();
            bundle.putString("url", item.slaeExplainUrl);
            bundle.putString("paymoney", item.slaePrice);
            bundle.putString("id", item.slaeId);
            bundle.putString("linktype", item.slaeLinkType);
            bundle.putString("title", "预购充值");
            bsf.setArguments(bundle);
            addFragment(bsf);
        } else {
            SpecialOfferCommitOrderFragment bsf = SpecialOfferCommitOrderFragment.sharedInstance(item);

            addFragment(bsf);
        }
    }

    @Override
    public void refreshListViewDataFromServer() {

        startProcessDialog();

        Map<String, String> mapRequest = new HashMap<String, String>();

        mapRequest.put("action", "SpecialOfferList");
        mapRequest.put("ListType", "1");

        // The list is not returned here. In this class it reaches the screen only through the
        // GetSpecialOfferListEvent handler above.
        ModelTemplate.request(new ModelSpecialOfferList(), EntitySepcialOfferList.class, UrlHandler.SpecialOffer, mapRequest);
    }

    @Override
    public Context getContext() {
        // Supplies the hosting Activity, which is null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public List<EntitySepcialOfferList.ObjectSpecialOfferItem> getSpecialOfferList() {
        return mSpecialOfferList;
    }
}

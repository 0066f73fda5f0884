/*
 * Builds the personal-centre tab and wires every row in ROW_IDS to onClick. refresh keeps the
 * phone line in step with login state; it runs on view creation, on page selection, and on login,
 * logout and "notlogin" events. Rows tied to the account go through
 * LoginFragment.showLoginFragmentIfNeed and act in its onSucceed callback. For the account row,
 * that callback sends a HasPassword request, and the EntityHasPassword handler either opens the
 * account page or treats the account as signed in elsewhere.
 */
package com.fenrorex.househelperclient.Pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityHasPassword;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.EntityLogout;
import com.fenrorex.househelperclient.FragmentUtil.JoinInFenrorexFragment;
import com.fenrorex.househelperclient.FragmentUtil.PersonalCenterDetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelHasPassword;
import com.fenrorex.househelperclient.R;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 个人中心 tab: the logged-in phone and the rows that open the account page (password, log out),
 * balance, red packets, messages, addresses, workers, encyclopedia, join-in and more.
 * BaseFuncFragment registers it on EventBus in onCreate and unregisters it in onDestroy.
 */
public class PersonalCenterFragment extends PageFragment implements View.OnClickListener {
    /**
     * Every id here must exist in fragment_personal_center, because onCreateView calls
     * setOnClickListener on findViewById(id) with no null check; a new row also needs a case in
     * onClick.
     */
    private static final int[] ROW_IDS = {R.id.pc_phone, R.id.pc_account, R.id.pc_balance, R.id.pc_redpage,
            R.id.pc_message, R.id.pc_address, R.id.pc_worker, R.id.pc_encyclopedia, R.id.pc_join_in, R.id.pc_more};
    private FuncPartLogin mLogin;
    private TextView mPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personal_center, container, false);
        setUpTitle(v, "个人中心");
        // mLogin must be set before refresh runs below, since refresh reads it.
        mLogin = (FuncPartLogin) getBean("FuncPartLogin");
        mPhone = (TextView) v.findViewById(R.id.pc_phone);
        for (int id : ROW_IDS) {
            v.findViewById(id).setOnClickListener(this);
        }
        refresh();
        return v;
    }

    private void refresh() {
        // Events can arrive before onCreateView has run. mPhone and mLogin are set in the same
        // onCreateView, so this check also stops mLogin from being read while it is still null.
        if (mPhone != null) {
            mPhone.setText(mLogin.isValidToken() ? mLogin.getPhone() : "未登录，点击登录");
        }
    }

    @Override
    public void onPageSelect() {
        refresh();
    }

    @Override
    public void onClick(View view) {
        // The phone line and the account row fall through to one case, so both lead to the
        // password check and the account page.
        switch (view.getId()) {
            case R.id.pc_phone:
            case R.id.pc_account:
                // A null key makes addAfterLogin send the HasPassword request instead of opening a
                // bean.
                addAfterLogin(null);
                break;
            case R.id.pc_balance:
                addAfterLogin("UserMessageFragment");
                break;
            case R.id.pc_redpage:
                addAfterLogin("RedpageFragment");
                break;
            case R.id.pc_worker:
                addAfterLogin("MineWorkerFragment");
                break;
            case R.id.pc_message:
                // MessageFragment and the address list ask for login themselves.
                addFragment((Fragment) getBean("MessageFragment"));
                break;
            case R.id.pc_address:
                addFragment(ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.Manage));
                break;
            case R.id.pc_encyclopedia:
                addFragment((Fragment) getBean("LiveEncyclopediaFragment"));
                break;
            case R.id.pc_join_in:
                addFragment(JoinInFenrorexFragment.newInstance());
                break;
            case R.id.pc_more:
                addFragment((Fragment) getBean("PcMoreItemFragment"));
                break;
        }
    }

    /**
     * Opens the bean after login; a null key asks whether the account has a password and opens the
     * account page from the reply.
     */
    private void addAfterLogin(final String beanKey) {
        // The work happens only in onSucceed; beanKey is final so the anonymous listener can use
        // it.
        LoginFragment.showLoginFragmentIfNeed(this, new LoginFragment.LoginListener() {
            @Override
            public void onSucceed() {
                if (beanKey != null) {
                    addFragment((Fragment) getBean(beanKey));
                    return;
                }
                HashMap<String, String> map = new HashMap<>(3);
                map.put("action", "HasPassword");
                // Phone and token are read when login succeeds, so they belong to the account that
                // has just signed in.
                map.put("ClientTell", mLogin.getPhone());
                map.put("token", mLogin.getToken());
                // The reply is asked for as an EntityHasPassword, the type this fragment takes in
                // onEventMainThread(EntityHasPassword).
                ModelTemplate.request(new ModelHasPassword(), EntityHasPassword.class, UrlHandler.Login, map);
            }
        });
    }

    /**
     * errorCode "0" means the account has a password and "1" that it signed in elsewhere. The page
     * goes under the back-stack name that SetPasswordFragment pops to.
     */
    public void onEventMainThread(EntityHasPassword entity) {
        // errorCode "1" clears the stored phone and token, shows login and posts "notlogin". That
        // post comes back to this fragment's String handler, which refreshes the phone line.
        if ("1".equals(entity.errorCode)) {
            showToast(R.string.toast_account_login_other_place);
            mLogin.setPhoneToken("", "");
            LoginFragment.showLogin(this);
            EventBus.getDefault().post("notlogin");
            return;
        }
        // Any code other than "1" opens the account page, and only "0" passes true; for example,
        // errorCode "2" opens it with false.
        addFragment(PersonalCenterDetailFragment.newInstance("0".equals(entity.errorCode)), 0, PersonalCenterDetailFragment.NAME);
    }

    /**
     * Only the "notlogin" string triggers a refresh; any other String on the bus is ignored here.
     */
    public void onEventMainThread(String msg) {
        if ("notlogin".equals(msg)) {
            refresh();
        }
    }

    /**
     * A refresh follows any login event, whatever the entity holds.
     */
    public void onEventMainThread(EntityLogin entity) {
        refresh();
    }

    public void onEventMainThread(EntityLogout.AfterLogout event) {
        refresh();
    }
}

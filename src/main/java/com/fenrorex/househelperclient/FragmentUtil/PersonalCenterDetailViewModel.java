/*
 * Holds the account screen's data and actions without touching views itself. It reads the name
 * from shared preferences and the phone and token from FuncPartLogin, and forwards navigation,
 * dialogs, toasts and progress to its delegate. Logout is sent as a LoginOut request through
 * ModelTemplate; the answer arrives later in onResult, which clears the in-flight flag and acts on
 * the error code.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogout;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelLogout;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.R;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class PersonalCenterDetailViewModel extends AbstractHasPresentationModel {
    private PersonalCenterDetailDelegate mDelegate;
    private FuncPartLogin mFuncPartLogin;
    /**
     * True from requestLogout until onResult, so repeated confirm taps do not send duplicate
     * logout requests.
     */
    private boolean mIsRequesting;

    public PersonalCenterDetailViewModel(PersonalCenterDetailDelegate delegate, FuncPartLogin funcPartLogin) {
        mDelegate = delegate;
        mFuncPartLogin = funcPartLogin;
    }

    public String getName() {
        // A missing key gives an empty name.
        return SharedPreferencesUtils.getString(mDelegate.getContext(), "username", "");
    }

    public String getPhoneNumber() {
        return mFuncPartLogin.getPhone();
    }

    public void modifyPassword() {
        mDelegate.goModifyPage();
    }

    /**
     * Only asks the delegate for confirmation; the request itself is sent by requestLogout once
     * the user confirms.
     */
    public void logout() {
        mDelegate.showConfirmDialog();
    }

    public void requestLogout() {
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        // The progress dialog opens before the request and is closed in onResult.
        mDelegate.startProcessDialog();
        HashMap<String, String> map = new HashMap<>(3);
        map.put("action", "LoginOut");
        map.put("token", mFuncPartLogin.getToken());
        ModelTemplate.request(new ModelLogout(), EntityLogout.class, UrlHandler.Login, map, true, false);
    }

    public void onResult(EntityLogout entity) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        switch (entity.errorCode) {
            case "0": {
                mDelegate.showToast(R.string.toast_logout_succeed);
                mFuncPartLogin.setPhoneToken("", "");
                mDelegate.goLogout();
                break;
            }
            case "1": {
                mDelegate.showToast(R.string.toast_account_login_other_place);
                mFuncPartLogin.setPhoneToken("", "");
                mDelegate.goLogout();
                // The cast requires the delegate to be a BaseFuncFragment; this branch also opens
                // the login screen after goLogout pops the page.
                com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment.showLogin((BaseFuncFragment) mDelegate);
                break;
            }
            default: {
                // Any other code shows the server's errorMsg and keeps the stored phone and token.
                mDelegate.showToast(entity.errorMsg);
                break;
            }
        }
    }


    /**
     * Callbacks the host screen supplies; the startProcessDialog, stopProcessDialog and showToast
     * calls on mDelegate come through BaseFunc.
     */
    public interface PersonalCenterDetailDelegate extends BaseFunc {
        void goModifyPage();

        void goLogout();

        void showConfirmDialog();

        Context getContext();
    }
}

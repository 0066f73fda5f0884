/*
 * Holds the phone and login code typed on the quick login page, derives whether login is allowed,
 * and sends both the code request and the login request through the LoginExchange bean. Replies
 * arrive on EventBus: a GetAuthCodeEvent only shows a toast, while a FastLoginEvent either closes
 * the login screen and posts EntityLogin or shows the error. The model registers with EventBus in
 * its constructor, so the owner must call unregister.
 */
package com.fenrorex.househelperclient.FragmentUtil.login;

import android.content.Context;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.LoginExchange;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class QuickLoginViewModel extends AbstractHasPresentationModel {
    private QuickLoginViewModelDelegate mDelegate;
    private String phone;
    private String authCode;
    /**
     * True from sending a login request until its FastLoginEvent arrives; login calls in between
     * do nothing.
     */
    private boolean mHttpProcess;

    public interface QuickLoginViewModelDelegate extends BaseFunc {
        void goMain();

        Context getContext();
    }

    public QuickLoginViewModel(QuickLoginViewModelDelegate delegate) {
        mDelegate = delegate;
        EventBus.getDefault().register(this);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // loginEnabled is computed, so bindings are told to re-read it whenever phone or authCode
        // changes.
        mChangeSupport.firePropertyChange("loginEnabled");
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
        mChangeSupport.firePropertyChange("loginEnabled");
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public boolean getLoginEnabled(){
        // Both must be valid: a valid phone with an invalid code gives false.
        return InputUtil.isValidPhone(phone) && InputUtil.isValidAuthCode(authCode);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void requestAuthCode() {
        LoginExchange exchange = (LoginExchange) BeanContainer.getInstance().getBean("LoginExchange");
        // Not guarded by mHttpProcess, so every call sends a request; the reply is handled by the
        // GetAuthCodeEvent overload below.
        exchange.requstGetAuthCode(null, phone);
    }

    public void login() {
        if (!mHttpProcess) {
            mHttpProcess = true;
            mDelegate.startProcessDialog();
            LoginExchange exchange = (LoginExchange) BeanContainer.getInstance().getBean("LoginExchange");
            exchange.requestFastLogin(null, phone, authCode, "");
        }
    }

    /**
     * EventBus picks the overload by the posted event's type, so code replies and login replies
     * reach separate handlers.
     */
    public void onEventMainThread(HHEventLogin.GetAuthCodeEvent event) {
        if (event.Result) {
            mDelegate.showToast(R.string.toast_get_auth_code_success);
        } else {
            mDelegate.showToast(event.Err);
        }
    }

    public void onEventMainThread(HHEventLogin.FastLoginEvent event) {
        if (event.Result) {
            mDelegate.showToast(R.string.toast_login_success);
            mDelegate.goMain();
            EventBus.getDefault().post(new EntityLogin());
        } else {
            mDelegate.showToast(event.Err);
        }
        // Reset after either branch runs, so both success and failure allow a new login attempt.
        mHttpProcess = false;
        mDelegate.stopProcessDialog();
    }
}

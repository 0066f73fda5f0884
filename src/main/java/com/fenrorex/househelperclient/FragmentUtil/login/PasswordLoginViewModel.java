/*
 * Holds the phone and password typed on the password login page, derives whether login is allowed,
 * and runs the login request. login shows a progress dialog and sends the request through the
 * LoginExchange bean. The result comes back as a PasswordLoginEvent on EventBus, and
 * onEventMainThread clears the busy flag, then either navigates away and posts EntityLogin or
 * shows the error. The model registers with EventBus when constructed, so its owner must call
 * unregister.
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
public class PasswordLoginViewModel extends AbstractHasPresentationModel {
    private PasswordLoginViewModelDelegate mDelegate;
    /**
     * True from sending a login request until its PasswordLoginEvent arrives; repeated login calls
     * in between do nothing.
     */
    private boolean mHttpProgress;
    private String mPhone;
    private String mPassword;

    public interface PasswordLoginViewModelDelegate extends BaseFunc {
        void goRegister();

        void goResettingPassword();

        void goMain();

        Context getContext();
    }

    public PasswordLoginViewModel(PasswordLoginViewModelDelegate delegate) {
        mDelegate = delegate;
        EventBus.getDefault().register(this);
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
        // loginEnabled is computed, not stored, so bindings are told it may have changed whenever
        // an input changes.
        mChangeSupport.firePropertyChange("loginEnabled");
    }

    public void setPassword(String password) {
        this.mPassword = password;
        mChangeSupport.firePropertyChange("loginEnabled");
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPassword() {
        return mPassword;
    }

    public boolean getLoginEnabled() {
        // Both checks must pass: a valid phone with an invalid password gives false.
        return InputUtil.isValidPassword(mPassword) && InputUtil.isValidPhone(mPhone);
    }

    public void login() {
        if (!mHttpProgress) {
            mHttpProgress = true;
            mDelegate.startProcessDialog();
            LoginExchange exchange = (LoginExchange) BeanContainer.getInstance().getBean("LoginExchange");
            exchange.requestPasswordLogin(null, mPhone, mPassword);
        }
    }

    public void register() {
        mDelegate.goRegister();
    }

    public void resetPassword() {
        mDelegate.goResettingPassword();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dialog and flag are reset before branching, so success and failure both allow another
     * attempt.
     */
    public void onEventMainThread(HHEventLogin.PasswordLoginEvent event) {
        mDelegate.stopProcessDialog();
        mHttpProgress = false;
        if (event.Result) {
            mDelegate.showToast(R.string.toast_login_success);
            mDelegate.goMain();
            // Posted after goMain; LoginFragment.onEventMainThread handles EntityLogin and calls
            // its listener.
            EventBus.getDefault().post(new EntityLogin());
        } else {
            mDelegate.showToast(event.Err);
        }
    }
}

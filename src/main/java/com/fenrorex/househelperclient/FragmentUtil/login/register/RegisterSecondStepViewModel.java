/*
 * Holds the state of the second registration step and talks to the server. The bound view writes
 * the auth code and both passwords through the setters, and each setter refreshes submitEnabled.
 * submit and requestAuthCode send requests through ModelTemplate. Replies come back as event-bus
 * events to the onEventMainThread overloads, which clear the in-flight flag, close the progress
 * dialog, and then show a toast or hand control to the delegate. The model registers on the bus in
 * its constructor, so unregister must be called when its owner goes away.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.register;

import android.content.Context;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelRegisterFirst;
import com.fenrorex.househelperclient.Model.ModelRegisterSubmit;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class RegisterSecondStepViewModel extends AbstractHasPresentationModel {

    public interface RegisterSecondStepViewModelDelegate extends BaseFunc {

        public Context getContext();

        public void login();

    }

    /**
     * Must equal the property name exposed by the binding class; otherwise the view never re-reads
     * getSubmitEnabled.
     */
    private static final String BUTTON_ENABLED_PROPERTY = "submitEnabled";

    private String mPhoneNumber;
    private String mPassword;
    private String mPasswordConfirm;
    private String mAuthCode;

    /**
     * One flag covers both the resend and the submit request, so neither can start while the other
     * is awaiting its reply.
     */
    private boolean mIsRequesting;

    private RegisterSecondStepViewModelDelegate mDelegate;

    public RegisterSecondStepViewModel(RegisterSecondStepViewModelDelegate delegate, String targetPhone) {
        mPhoneNumber = targetPhone;
        mDelegate = delegate;
        EventBus.getDefault().register(this);
    }

    public String getSendAuthCodeMessage() {
        // Built on each read from the localized prefix followed by the raw phone number.
        return mDelegate.getContext().getString(R.string.textview_send_auth_code_msg) + mPhoneNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPasswordConfirm() {
        return mPasswordConfirm;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setPassword(String password) {
        mPassword = password;
        mChangeSupport.firePropertyChange(BUTTON_ENABLED_PROPERTY);
    }

    public void setPasswordConfirm(String passwordConfirm) {
        mPasswordConfirm = passwordConfirm;
        mChangeSupport.firePropertyChange(BUTTON_ENABLED_PROPERTY);
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
        mChangeSupport.firePropertyChange(BUTTON_ENABLED_PROPERTY);
    }

    /**
     * True only when both password fields and the auth code pass the InputUtil checks; whether the
     * two passwords match is checked later, in submit.
     */
    public boolean getSubmitEnabled() {
        return InputUtil.isValidPassword(mPassword) && InputUtil.isValidPassword(mPasswordConfirm)
                && InputUtil.isValidAuthCode(mAuthCode);
    }

    public void submit() {

        // A mismatch stops here with a toast, before any request is sent or the in-flight flag is
        // touched.
        if (!mPasswordConfirm.equals(mPassword)) {
            mDelegate.showToast(mDelegate.getContext().getString(R.string.toast_password_inconsistent));
            return;
        }

        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> map = new HashMap<>(4);
            map.put("action", "WorkerRegister_Step2");
            map.put("ResetPwdCode", mAuthCode);
            map.put("ClientPwd", mPassword);
            map.put("ClientTell", mPhoneNumber);
            ModelTemplate.request(new ModelRegisterSubmit(), EntityLogin.EntityRegisterSecondStep.class,
                    UrlHandler.Login, map, true);
        }

    }

    public void requestAuthCode() {
        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> map = new HashMap<>(2);
            map.put("action", "WorkerRegister_Step1");
            map.put("ClientTell", mPhoneNumber);
            ModelTemplate.request(new ModelRegisterFirst(), EntityLogin.EntityRegisterFirstStep.class,
                    UrlHandler.Login, map, true);
        }
    }

    /**
     * Handles resend replies: "0" means a new code was sent, "1" means the phone is already
     * registered, and any other code shows the server's message.
     */
    public void onEventMainThread(EntityLogin.EntityRegisterFirstStep entity) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        if (entity.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_auth_code_resend);
        } else if (entity.errorCode.equals("1")) {
            mDelegate.showToast(R.string.toast_phone_registered);
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    public void onEventMainThread(EntityLogin.EntityRegisterSecondStep entity) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        // On "0", the delegate's login pops back to the login screen.
        if (entity.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_register_succeed);
            mDelegate.login();
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

}

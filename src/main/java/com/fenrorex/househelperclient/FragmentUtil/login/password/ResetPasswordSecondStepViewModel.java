/*
 * Collects the new password, its confirmation and an auth code for the second reset step, and
 * talks to the login endpoint through two actions. ResetPwd_Step1 asks for a code for the phone,
 * and ResetPwd_Step2 submits the code with the new password. The model registers with the default
 * EventBus when built, and each response type arrives at its own onEventMainThread overload. That
 * overload clears the shared in-flight flag, stops the progress dialog and reports through the
 * delegate, and the owner must call unregister when done.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import android.content.Context;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelResetFirst;
import com.fenrorex.househelperclient.Model.ModelResetSubmit;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class ResetPasswordSecondStepViewModel extends AbstractHasPresentationModel{
    private static final String BUTTON_ENABLED_PROPERTY = "submitEnabled";
    /**
     * Shared by both requests, so only one of requestAuthCode and submit can be outstanding at a
     * time; either response handler clears it.
     */
    private boolean mIsRequesting;
    private ResetPasswordSecondStepViewModelDelegate mDelegate;
    private String mPassword;
    private String mPasswordConfirm;
    private String mAuthCode;
    private String mPhone;

    public ResetPasswordSecondStepViewModel(ResetPasswordSecondStepViewModelDelegate delegate, String
                                                    phone) {
        mPhone = phone;
        mDelegate = delegate;
        // Registration lets the response entities reach the onEventMainThread methods below, and
        // unregister undoes it.
        EventBus.getDefault().register(this);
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

    public String getSendAuthCodeMessage() {
        // Built from the resource text followed directly by the phone, with nothing in between.
        return mDelegate.getContext().getString(R.string.textview_send_auth_code_msg) + mPhone;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        mPasswordConfirm = passwordConfirm;
        mChangeSupport.firePropertyChange(BUTTON_ENABLED_PROPERTY);
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
        mChangeSupport.firePropertyChange(BUTTON_ENABLED_PROPERTY);
    }

    public boolean getSubmitEnabled() {
        return InputUtil.isValidPassword(mPassword) && InputUtil.isValidPassword(mPasswordConfirm)
                && InputUtil.isValidAuthCode(mAuthCode);
    }

    public void submit() {
        // Checked before the in-flight guard, so a mismatch shows the toast even while a request
        // is pending.
        if (!mPasswordConfirm.equals(mPassword)) {
            mDelegate.showToast(mDelegate.getContext().getString(R.string.toast_password_inconsistent));
        } else if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> params = new HashMap<>(4);
            params.put("action", "ResetPwd_Step2");
            params.put("ResetPwdCode", mAuthCode);
            params.put("ClientPwd", mPassword);
            params.put("ClientTell", mPhone);
            ModelTemplate.request(new ModelResetSubmit(), EntityLogin.EntityResetSecondStep.class,
                    UrlHandler.Login, params, true);
        }
    }

    public void requestAuthCode() {
        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> params = new HashMap<>(3);
            params.put("action", "ResetPwd_Step1");
            params.put("ClientTell", mPhone);
            ModelTemplate.request(new ModelResetFirst(), EntityLogin.EntityResetFirstStep.class,
                    UrlHandler.Login, params, true);
        }
    }

    /**
     * Response to requestAuthCode: an errorCode of "0" shows the code-resent toast, and anything
     * else shows the server's errorMsg.
     */
    public void onEventMainThread(EntityLogin.EntityResetFirstStep event) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        if (event.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_auth_code_resend);
        } else {
            mDelegate.showToast(event.errorMsg);
        }

    }

    public void onEventMainThread(EntityLogin.EntityResetSecondStep entity) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        // On success the toast is shown before login, which in the fragment pops back to the
        // LoginFragment entry.
        if (entity.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_modify_password_succeed);
            mDelegate.login();
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    /**
     * Must be called when the view goes away, otherwise EventBus keeps delivering events to this
     * model.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public interface ResetPasswordSecondStepViewModelDelegate extends BaseFunc {
        void login();
        Context getContext();
    }
}

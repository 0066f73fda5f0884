/*
 * Holds the entered password for the modify-password screen and enables submit only when it passes
 * InputUtil.isValidPassword. It sends the password with the phone to the login endpoint as an
 * OldPassword check. The answer arrives in onResult, which clears the in-flight flag, stops the
 * progress dialog, and then either hands the password to the delegate or shows an error toast.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelRequestOldPassword;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class ModifyPasswordViewModel extends AbstractHasPresentationModel {
    /**
     * True from submit until onResult runs; while it is set, further submit calls send nothing.
     */
    private boolean mIsRequesting;
    private String mPassword;
    private String mPhone;
    private ModifyPasswordDelegate mDelegate;

    public ModifyPasswordViewModel(ModifyPasswordDelegate delegate, String phone) {
        mDelegate = delegate;
        mPhone = phone;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
        // Tells the binding to re-read getSubmitEnabled, which depends on the password just
        // stored.
        mChangeSupport.firePropertyChange("submitEnabled");
    }

    public boolean getSubmitEnabled() {
        return InputUtil.isValidPassword(mPassword);
    }

    public void submit() {
        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> params = new HashMap<>(3);
            params.put("action", "OldPassword");
            params.put("ClientPwd", mPassword);
            params.put("ClientTell", mPhone);
            ModelTemplate.request(new ModelRequestOldPassword(), EntityLogin.EntityOldPassword.class,
                    UrlHandler.Login, params, true);
        }
    }

    public void onResult(EntityLogin.EntityOldPassword entity) {
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        // Only an errorCode of "0" counts as success; any other value shows the wrong-password
        // toast.
        if (entity.errorCode.equals("0")) {
            mDelegate.setNewPassword(mPassword);
        } else {
            mDelegate.showToast(R.string.toast_old_password_wrong);
        }
    }


    public interface ModifyPasswordDelegate extends BaseFunc {
        void setNewPassword(String oldPassword);
    }
}

/*
 * Drives the set-or-modify password form. The two bound fields feed submitEnabled, and submit
 * checks them against each other, against the old password and against the phone before posting a
 * SetPassword request. The result reaches onResult, which clears the in-flight flag and then
 * either reports success and hands the new token to the delegate, or shows the server message. A
 * null or empty old password selects set mode and anything else selects modify mode; the mode
 * decides both the request parameters and the success toast.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import android.text.TextUtils;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntitySetPassword;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelSetPassword;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class SetPasswordViewModel extends AbstractHasPresentationModel {
    private String mPassword;

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
        // Every field change refreshes the button state, because that state depends on both
        // fields.
        mChangeSupport.firePropertyChange(BUTTON_ENABLE_PROPERTY);
    }

    private String mPasswordConfirm;

    public String getPasswordConfirm() {
        return mPasswordConfirm;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        mPasswordConfirm = passwordConfirm;
        mChangeSupport.firePropertyChange(BUTTON_ENABLE_PROPERTY);
    }

    private static final String BUTTON_ENABLE_PROPERTY = "submitEnabled";

    public boolean getSubmitEnabled() {
        // Both fields must pass the same validity check, but equality is tested only in submit, so
        // the button can be enabled while the two differ.
        return InputUtil.isValidPassword(mPassword) && InputUtil.isValidPassword(mPasswordConfirm);
    }

    private String mOldPassword;

    private SetPasswordDelegate mDelegate;

    private String mPhone;

    private boolean mIsRequesting;

    public SetPasswordViewModel(SetPasswordDelegate delegate, String phone, String oldPassword) {
        mDelegate = delegate;
        mPhone = phone;
        mOldPassword = oldPassword;
    }

    public void submit() {
        // The comparison is exact, so "abc123" and "abc123 " do not match. The
        // untrimmed mPassword is what gets sent.
        if (!mPassword.equals(mPasswordConfirm)) {
            mDelegate.showToast(R.string.toast_password_inconsistent);
            // setPassword already fires submitEnabled; the extra change event for the field itself
            // pushes the cleared text back to the view.
            setPassword("");
            mChangeSupport.firePropertyChange("password");
            setPasswordConfirm("");
            mChangeSupport.firePropertyChange("passwordConfirm");
        } else if (mPassword.equals(mOldPassword)) { // 新密码不能与旧密码一样
            mDelegate.showToast(R.string.toast_new_password_not_same_as_old);
            setPassword("");
            mChangeSupport.firePropertyChange("password");
            setPasswordConfirm("");
            mChangeSupport.firePropertyChange("passwordConfirm");
        } else if (TextUtils.isEmpty(mPhone)) {
            mDelegate.showToast("号码有误");
        } else {
            // Taps are ignored while a request is in flight, and onResult clears the flag.
            if (!mIsRequesting) {
                mIsRequesting = true;
                mDelegate.startProcessDialog();
                HashMap<String, String> params = new HashMap<>(4);
                params.put("action", "SetPassword");
                params.put("ClientTell", mPhone);
                params.put("ClientPwd", mPassword);
                // ClientOldPwd is sent only in modify mode; for example, with an old password of
                // "" the map holds only action, ClientTell and ClientPwd.
                if (!TextUtils.isEmpty(mOldPassword)) {
                    params.put("ClientOldPwd", mOldPassword);
                }
                ModelTemplate.request(new ModelSetPassword(), EntitySetPassword.class, UrlHandler.Login, params, true, true);
            }
        }
    }

    public void onResult(EntitySetPassword entity) {
        mDelegate.stopProcessDialog();
        mIsRequesting = false;
        // An errorCode of "0" means success; any other code leaves the form as it is and shows
        // errorMsg.
        if (entity.errorCode.equals("0")) {
            if (TextUtils.isEmpty(mOldPassword)) {
                mDelegate.showToast(R.string.toast_set_password_succeed);
            } else {
                mDelegate.showToast(R.string.toast_modify_password_succeed);
            }
            // The success toast is shown first, and then the delegate receives entity.token to
            // store before leaving the screen.
            mDelegate.back(entity.token);
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    public interface SetPasswordDelegate extends BaseFunc {
        void back(String token);
    }
}

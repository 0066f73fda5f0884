/*
 * Backs the first step of a password reset. The bound phone field decides whether sending is
 * enabled, requestAuthCode posts a ResetPwd_Step1 request carrying that phone, and the reply comes
 * back through EventBus to onEventMainThread. The mIsRequesting flag connects the two: it blocks
 * repeat sends while a request is out, and it lets the reply handler ignore replies this model did
 * not ask for. The constructor registers this model on the default bus, and unregister is the
 * matching call that takes it off.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelResetFirst;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class ResetPasswordViewModel extends AbstractHasPresentationModel {
    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
        // This fires sendEnabled rather than phone, because the button state comes from mPhone and
        // no binding dependency would otherwise refresh it.
        mChangeSupport.firePropertyChange("sendEnabled");
    }

    private String mPhone;

    public boolean getSendEnabled() {
        // The value is derived from the current phone on each read, so it cannot fall out of step
        // with mPhone.
        return InputUtil.isValidPhone(mPhone);
    }

    private ResetPasswordViewModelDelegate mDelegate;

    public ResetPasswordViewModel(ResetPasswordViewModelDelegate delegate) {
        mDelegate = delegate;
        EventBus.getDefault().register(this);
    }

    private boolean mIsRequesting;

    public void requestAuthCode() {
        // This guard stops a double tap from sending two requests; the flag is cleared only in
        // onEventMainThread.
        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> params = new HashMap<>(3);
            params.put("action", "ResetPwd_Step1");
            params.put("ClientTell", mPhone);
            ModelTemplate.request(new ModelResetFirst(), EntityLogin.EntityResetFirstStep.class, UrlHandler.Login, params, true);
        }
    }

    public void onEventMainThread(EntityLogin.EntityResetFirstStep entity) {
        if (!mIsRequesting) { // step two's resend: its own model answers it
            return;
        }
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        // An errorCode of "0" means success; any other code shows the server's errorMsg and leaves
        // the user on this step.
        if (entity.errorCode.equals("0")) {
            mDelegate.showToast(R.string.toast_get_auth_code_success);
            // The phone passed on is mPhone as it stands when the reply arrives.
            mDelegate.nextStep(mPhone);
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public interface ResetPasswordViewModelDelegate extends BaseFunc {
        void nextStep(String phone);
    }
}

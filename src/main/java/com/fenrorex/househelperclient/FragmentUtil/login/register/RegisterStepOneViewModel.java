/*
 * Holds the phone number for the first registration step, enables the button only for a valid
 * number, and sends the step-one request. The reply arrives on the event bus and either moves the
 * delegate to step two or shows a toast. The model registers on the bus in its constructor, so
 * unregister must be called when its owner is destroyed.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.register;

import com.fenrorex.househelperclient.Base.BaseFunc;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.AbstractHasPresentationModel;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelRegisterFirst;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class RegisterStepOneViewModel extends AbstractHasPresentationModel {

    public interface RegisterStepOneViewModelDelegate extends BaseFunc {

        public void nextStep(String phone);

    }

    private RegisterStepOneViewModelDelegate mDelegate;

    private String mPhone;

    private boolean mIsRequesting;

    public RegisterStepOneViewModel(RegisterStepOneViewModelDelegate delegate) {
        mDelegate = delegate;
        EventBus.getDefault().register(this);
    }

    public void setPhone(String phone) {
        mPhone = phone;
        // The bound button reads getButtonEnabled again only when this change fires.
        mChangeSupport.firePropertyChange("buttonEnabled");
    }

    public String getPhone() {
        return mPhone;
    }

    public boolean getButtonEnabled() {
        return InputUtil.isValidPhone(mPhone);
    }

    public void requestAuthCode() {
        // Repeated presses while a request is pending are ignored until the reply clears the flag.
        if (!mIsRequesting) {
            mIsRequesting = true;
            mDelegate.startProcessDialog();
            HashMap<String, String> map = new HashMap<>(2);
            map.put("action", "WorkerRegister_Step1");
            map.put("ClientTell", mPhone);
            ModelTemplate.request(new ModelRegisterFirst(), EntityLogin.EntityRegisterFirstStep.class,
                    UrlHandler.Login, map, true);
        }
    }

    public void onEventMainThread(EntityLogin.EntityRegisterFirstStep entity) {
        if (!mIsRequesting) { // step two's resend: its own model answers it
            return;
        }
        mIsRequesting = false;
        mDelegate.stopProcessDialog();
        // "0" sends the same phone on to step two, "1" means the number is already registered, and
        // any other code shows the server's message.
        if (entity.errorCode.equals("0")) {
            mDelegate.nextStep(mPhone);
        } else if (entity.errorCode.equals("1")) {
            mDelegate.showToast(R.string.toast_phone_registered);
        } else {
            mDelegate.showToast(entity.errorMsg);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

}

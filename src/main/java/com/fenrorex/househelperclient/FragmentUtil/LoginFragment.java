/*
 * Presents a login screen that takes a phone number and a verification code, and gates other
 * fragments behind it. Callers use showLoginFragmentIfNeed, which either reports success at once
 * when a valid token exists or pushes this fragment with the caller's listener. Requesting a code
 * starts a countdown driven by the shared tick service through Tick. Both request results arrive
 * as EventBus events, and a successful login pops the fragment and notifies the listeners. The
 * mHttpProcess flag is shared by both requests, so only one can be in flight at a time.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartTick;
import com.fenrorex.househelperclient.Http.LoginExchange;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

@Deprecated
public class LoginFragment extends BackTitleFragment implements FuncPartTick.TickItem {
    /**
     * Start value for the resend countdown, which Tick decrements by one per tick.
     */
    static final int TIME_LIMITE = 60;
    View mLoginBt;
    TextView mGetAuthCode;
    EditText mPhoneEditText;
    EditText mAuthCodeEditText;
    /**
     * Set when either request is sent and cleared only in the matching onEventMainThread handler,
     * so clicks on either button while a reply is pending send nothing.
     */
    boolean mHttpProcess = false;
    /**
     * Values 0 to TIME_LIMITE are shown on the button, and -1 means the countdown has just ended
     * and the label must be restored on the next Tick.
     */
    int mTime = -2;

    public interface LoginListener {
        void onSucceed();
    }

    public interface YourListener1 {
        void onSomeChange1(String phone, String usertype);
    }

    public LoginListener loginListener;

    /**
     * When FuncPartLogin holds a valid token, the listener runs at once if it is non-null.
     * Otherwise a toast is shown, the listener is stored on the container's LoginFragment bean and
     * that fragment is added, so onSucceed fires later from the FastLoginEvent handler.
     */
    public static void showLoginFragmentIfNeed(BaseFuncFragment baseFuncFragment, LoginListener listener) {
        FuncPartLogin mFuncPartLogin = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
        if (mFuncPartLogin.isValidToken()) {
            if (listener != null) {
                listener.onSucceed();
            }
        } else {
            LoginFragment fragment = (LoginFragment) BeanContainer.getInstance().getBean("LoginFragment");
            Toast.makeText(baseFuncFragment.getActivity(), "请先登录,在继续完成操作!", Toast.LENGTH_LONG).show();
            fragment.loginListener = listener;
            baseFuncFragment.addFragment(fragment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, null);
        setUpTitle(rootView, "快速登录");
        mLoginBt = rootView.findViewById(R.id.login_button);
        // Starts disabled, and only the two text watchers enable it once both fields hold
        // acceptable input.
        mLoginBt.setEnabled(false);
        mLoginBt.setOnClickListener(mLoginBtOnClickListener);
        mGetAuthCode = (TextView) rootView.findViewById(R.id.get_authCode);
        mGetAuthCode.setOnClickListener(mGetAuthCodeOnClickListener);
        mPhoneEditText = (EditText) rootView.findViewById(R.id.editPhone);
        mPhoneEditText.addTextChangedListener(mPhoneTextWatcher);
        mAuthCodeEditText = (EditText) rootView.findViewById(R.id.editAuthCode);
        mAuthCodeEditText.addTextChangedListener(mAuthCodeTextWatcher);
        FuncPartTick mFuncPartTick = (FuncPartTick) BeanContainer.getInstance().getBean("FuncPartTick");
        // Registration lasts until onDestroyView, so Tick only touches views while they exist.
        mFuncPartTick.registerTick(this);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FuncPartTick mFuncPartTick = (FuncPartTick) BeanContainer.getInstance().getBean("FuncPartTick");
        // mTime is not reset here, so a countdown in progress resumes if the view is created
        // again.
        mFuncPartTick.unRegisterTick(this);

        hideKeyboard(mPhoneEditText);
        hideKeyboard(mAuthCodeEditText);
    }

    private boolean IsValidPhone(){
        String phoneStr = mPhoneEditText.getText().toString();
        // Only the length is checked, so any 11 characters pass.
        return phoneStr.length() == 11;
    }
    View.OnClickListener mGetAuthCodeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (IsValidPhone() == false) {
                showToast("电话不是11位");
                return;
            }
            if (mHttpProcess == false) {
                mHttpProcess = true;
                startProcessDialog();
                // With TIME_LIMITE at 60, the button stays disabled for 62 ticks: the first tick
                // shows 60 again, the 61st shows 0 and sets -1, and the 62nd re-enables it.
                mTime = TIME_LIMITE;
                mGetAuthCode.setEnabled(false);
                UpdateAuthCodeView();
                LoginExchange mLoginExchange = (LoginExchange) BeanContainer.getInstance().getBean("LoginExchange");
                mLoginExchange.requstGetAuthCode(null, mPhoneEditText.getText().toString());
            }
            // Focus moves to the code field even when a request was already pending and nothing
            // was sent.
            mAuthCodeEditText.requestFocus();
        }
    };

    public void onEventMainThread(HHEventLogin.GetAuthCodeEvent event) {
        if (event.Result) {
            showToast("获取验证码成功");
        } else {
            showToast(event.Err);
        }
        // The flag is cleared on both outcomes so either button can send again, while the
        // countdown keeps running after a failure.
        mHttpProcess = false;
        stopProcessDialog();
    }


    View.OnClickListener mLoginBtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (IsValidPhone() == false) {
                showToast("电话不是11位");
                return;
            }
            if (mHttpProcess == false) {
                mHttpProcess = true;
                startProcessDialog();
                LoginExchange mLoginExchange = (LoginExchange) BeanContainer.getInstance().getBean("LoginExchange");
                mLoginExchange.requestFastLogin(null, mPhoneEditText.getText().toString(), mAuthCodeEditText.getText().toString(), "");
            }
        }
    };

    public void onEventMainThread(HHEventLogin.FastLoginEvent event) {
        if (event.Result) {
            // A fixed string is posted so that EventBus subscribers taking a String can react to
            // the login.
            EventBus.getDefault().post("todogerenzhongxin");
            // popBackFragment is called before any of the callbacks below run.
            popBackFragment();
            FuncPartLogin mFuncPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
            if (mYourListener1 != null) {
                // Both listener fields get the same call with the stored phone and a fixed
                // user-type string, and either may be null.
                mYourListener1.onSomeChange1(mFuncPartLogin.getPhone(), "游客");
            }
            if (mYourListener2 != null) {
                mYourListener2.onSomeChange1(mFuncPartLogin.getPhone(), "游客");
            }
            if(loginListener != null) {
                loginListener.onSucceed();
            }
        } else {
            showToast(event.Err);
        }
        mHttpProcess = false;
        stopProcessDialog();
    }

    TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both watchers apply the same rule because an edit in either field can change the
            // result. For example, 11 characters in the phone field with an empty code keeps the
            // button disabled.
            if (IsValidPhone() && mAuthCodeEditText.getText().length() > 0) {
                mLoginBt.setEnabled(true);
            } else {
                mLoginBt.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher mAuthCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same check as the phone watcher, run when the code field changes.
            if (IsValidPhone() && mAuthCodeEditText.getText().length() > 0) {
                mLoginBt.setEnabled(true);
            } else {
                mLoginBt.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public YourListener1 mYourListener1 = null;
    public YourListener1 mYourListener2 = null;



    @Override
    public void Tick() {
        // mTime counts down while the resend timer runs; -2 means idle
        if (mTime >= 0) {
            UpdateAuthCodeView();
            mTime --;
        } else if (mTime == -1) {
            mGetAuthCode.setEnabled(true);
            mGetAuthCode.setText("获取验证码");
            mTime = -2;
        }
    }

    /**
     * Does nothing once mTime is negative, which leaves the label for Tick to restore.
     */
    private void UpdateAuthCodeView () {
        if (mTime >= 0) {
            mGetAuthCode.setText(String.format("重新发送(%d)", mTime));
        }
    }
}

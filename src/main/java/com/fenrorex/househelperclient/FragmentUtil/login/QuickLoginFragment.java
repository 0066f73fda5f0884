/*
 * Hosts the quick login page: it binds fragment_quick_login to a QuickLoginViewModel, acts as that
 * model's delegate, and drives the countdown button that requests a login code. A click checks the
 * typed phone number first and only then asks the model to request a code. The ColdDownButton
 * callbacks show the seconds left on the button and restore its label when the countdown ends.
 */
package com.fenrorex.househelperclient.FragmentUtil.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.CustomUI.ColdDownButton;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.InputUtil;

import com.fenrorex.househelperclient.Base.Binders;

public class QuickLoginFragment extends BaseFuncFragment implements ColdDownButton.OnTimeChangedAndClickListener, QuickLoginViewModel.QuickLoginViewModelDelegate {

    private EditText mPhoneNumber;
    private EditText mAuthCode;
    private ColdDownButton mAuthCodeButton;
    private QuickLoginViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the old model is unregistered from EventBus first, so only
        // one model receives login events.
        if (mViewModel != null) {
            mViewModel.unregister();
        }
        mViewModel = new QuickLoginViewModel(this);
        View root = Binders.inflateAndBind(getActivity(), R.layout.fragment_quick_login, mViewModel);
        mPhoneNumber = (EditText) root.findViewById(R.id.phone_number);
        mAuthCode = (EditText) root.findViewById(R.id.auth_code);
        mAuthCodeButton = (ColdDownButton) root.findViewById(R.id.get_auth_code);
        // This fragment receives both click and timer callbacks from the button.
        mAuthCodeButton.setOnTimeChangedListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.unregister();
    }

    @Override
    public boolean onButtonClick(View button) {
        boolean enable;
        // Reads the phone directly from the EditText rather than from the model's bound phone
        // property.
        if (!InputUtil.isValidPhone(mPhoneNumber.getText().toString())) {
            this.showToast(getString(R.string.toast_invalid_phone_number));
            mPhoneNumber.requestFocus();
            enable = false;
        } else {
            mViewModel.requestAuthCode();
            mAuthCode.requestFocus();
            enable = true;
        }
        return enable;
    }

    @Override
    public void onTimeChanged(View v, int timeRemain) {
        // Ticks can arrive after the fragment is detached, and getString requires an attached
        // fragment, so updates are skipped then.
        if (isAdded()) {
            mAuthCodeButton.setText(getString(R.string.auth_code_count_down, timeRemain));
        }
    }

    @Override
    public void onTimeDown(View v) {
        if (isAdded()) {
            mAuthCodeButton.setText(R.string.button_send_auth_code);
        }
    }

    @Override
    protected FragmentManager getMainFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void goMain() {
        // Pops inclusively to LoginFragment.NAME, closing the whole login screen including this
        // page.
        getActivity().getSupportFragmentManager().popBackStack(LoginFragment.NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

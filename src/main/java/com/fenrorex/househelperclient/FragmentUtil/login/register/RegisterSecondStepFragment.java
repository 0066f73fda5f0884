/*
 * Runs the second registration step for one phone number. The number arrives in the arguments
 * bundle and is handed to RegisterSecondStepViewModel. The bound layout's countdown button both
 * triggers resends through the model and shows the remaining time. A successful registration and
 * the Back button both pop the back stack to the LoginFragment entry.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.CustomUI.ColdDownButton;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class RegisterSecondStepFragment extends BackTitleFragment
        implements RegisterSecondStepViewModel
        .RegisterSecondStepViewModelDelegate, ColdDownButton.OnTimeChangedAndClickListener {

    private String mPhone;
    private RegisterSecondStepViewModel mViewModel;
    private ColdDownButton mButton;

    /**
     * The phone is stored under "phoneNumber" so onCreate can read it back; creating the fragment
     * any other way leaves mPhone null.
     */
    public static RegisterSecondStepFragment newInstance(String targetPhone) {
        RegisterSecondStepFragment fragment = new RegisterSecondStepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", targetPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhone = getArguments().getString("phoneNumber");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new RegisterSecondStepViewModel(this, mPhone);
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_register_and_reset_second_step,
                mViewModel);
        mButton = (ColdDownButton)view.findViewById(R.id.get_auth_code);
        mButton.setOnTimeChangedListener(this);
        setUpTitle(view, R.string.title_new_user_register);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.unregister();
    }

    @Override
    protected void setUpBackButtonBehavior() {
        // Flag 0 pops everything above the entry named LoginFragment but keeps that entry, so Back
        // skips step one as well.
        getFragmentManager().popBackStack("LoginFragment", 0);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void login() {
        getFragmentManager().popBackStack("LoginFragment", 0);
    }

    @Override
    public void onTimeChanged(View view, int remainingTime) {
        // Countdown ticks may arrive after the fragment is detached, and getString would then
        // throw IllegalStateException; isAdded skips those ticks.
        if (isAdded()) {
            mButton.setText(getString(R.string.auth_code_count_down, remainingTime));
        }
    }

    @Override
    public void onTimeDown(View view) {
        if (isAdded()) {
            mButton.setText(R.string.button_send_auth_code);
        }
    }

    @Override
    public boolean onButtonClick(View view) {
        // Each press asks the model for a new code, and the model ignores the press while another
        // request is still awaiting its reply.
        mViewModel.requestAuthCode();
        return true;
    }
}

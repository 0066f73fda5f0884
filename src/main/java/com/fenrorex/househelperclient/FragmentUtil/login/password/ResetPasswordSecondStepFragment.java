/*
 * Drives the second reset step. It reads the phone from its arguments, builds a
 * ResetPasswordSecondStepViewModel that registers itself for results, and wires the ColdDownButton
 * so clicks request an auth code and countdown ticks update its label. Both the back button and a
 * successful reset pop the back stack down to the LoginFragment entry.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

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

public class ResetPasswordSecondStepFragment extends BackTitleFragment implements
        ResetPasswordSecondStepViewModel.ResetPasswordSecondStepViewModelDelegate,
        ColdDownButton.OnTimeChangedAndClickListener{
    private ResetPasswordSecondStepViewModel mViewModel;
    private ColdDownButton mButton;
    private String mPhone;

    /**
     * Stores the phone under "phoneNumber", the key that onCreate reads back.
     */
    public static ResetPasswordSecondStepFragment newInstance(String phone) {
        ResetPasswordSecondStepFragment fragment = new ResetPasswordSecondStepFragment();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mPhone stays null, and that null is what the view model receives.
        if (getArguments() != null) {
            mPhone = getArguments().getString("phoneNumber");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new ResetPasswordSecondStepViewModel(this, mPhone);
        View root = Binders.inflateAndBind(getActivity(), R.layout.fragment_register_and_reset_second_step,
                mViewModel);
        mButton = (ColdDownButton)root.findViewById(R.id.get_auth_code);
        mButton.setOnTimeChangedListener(this);
        setUpTitle(root, R.string.title_reset_password);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Required because the model registered itself with EventBus in its constructor, and each
        // new view creates another model.
        mViewModel.unregister();
    }

    @Override
    protected void setUpBackButtonBehavior() {
        // Flag 0 pops every entry above the one named LoginFragment but keeps that entry, so the
        // user lands on the login screen rather than on the first reset step.
        this.getFragmentManager().popBackStack("LoginFragment", 0);
    }



    @Override
    public void onTimeChanged(View v, int time) {
        // getString needs the fragment to be attached, so a tick while it is detached changes
        // nothing.
        if (isAdded()) {
            mButton.setText(getString(R.string.auth_code_count_down, time));
        }}

    @Override
    public void onTimeDown(View v) {
        if (isAdded()) {
            mButton.setText(R.string.button_send_auth_code);
        }}

    @Override
    public boolean onButtonClick(View v) {
        mViewModel.requestAuthCode();
        return true;
    }

    /**
     * Lets the view model load string resources; it returns the hosting activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void login() {
        this.getFragmentManager().popBackStack("LoginFragment", 0);
    }
}

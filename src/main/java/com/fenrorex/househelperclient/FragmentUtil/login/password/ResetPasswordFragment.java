/*
 * Binds a ResetPasswordViewModel to the first reset screen. When that model calls nextStep with a
 * phone number, it pushes ResetPasswordSecondStepFragment for that phone.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

/**
 * 重置密码流程，第一步，输入手机号
 */
public class ResetPasswordFragment extends BackTitleFragment implements
        ResetPasswordViewModel.ResetPasswordViewModelDelegate {
    private ResetPasswordViewModel mViewModel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new model is built each time the view is created, with this fragment as its delegate.
        mViewModel = new ResetPasswordViewModel(this);
        View root = Binders.inflateAndBind(getActivity(), R.layout.fragment_reset_pasword_first_step,
                mViewModel);
        setUpTitle(root, R.string.title_reset_password);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on each view teardown so the model created in onCreateView gets its unregister call
        // before a later onCreateView replaces it.
        mViewModel.unregister();
    }

    @Override
    public void nextStep(String phone) {
        ResetPasswordSecondStepFragment fragment = ResetPasswordSecondStepFragment.newInstance(phone);
        this.addFragment(fragment);
    }
}

/*
 * Runs the first registration step: it builds a RegisterStepOneViewModel with itself as delegate
 * and inflates the register layout bound to that model. When the model reports a successful phone
 * check through nextStep, it adds RegisterSecondStepFragment for that phone. The model registers
 * on the event bus when constructed, so onDestroy has to call unregister to stop it receiving
 * replies.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class RegisterFragment extends BackTitleFragment
        implements RegisterStepOneViewModel.RegisterStepOneViewModelDelegate {

    private RegisterStepOneViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new RegisterStepOneViewModel(this);
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_register, mViewModel);
        setUpTitle(view, R.string.title_new_user_register);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.unregister();
    }

    @Override
    public void nextStep(String phone) {
        addFragment(RegisterSecondStepFragment.newInstance(phone));
    }
}

/*
 * Hosts the password login page by inflating fragment_password_login bound to a
 * PasswordLoginViewModel and serving as that model's delegate. Registering and resetting the
 * password open new fragments, with the keyboard closed first. goMain pops the back stack through
 * the LoginFragment.NAME entry, which closes the whole login screen.
 */
package com.fenrorex.househelperclient.FragmentUtil.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.password.ResetPasswordFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.register.RegisterFragment;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class PasswordLoginFragment extends BaseFuncFragment implements PasswordLoginViewModel.PasswordLoginViewModelDelegate {
    private PasswordLoginViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the previous model is unregistered from EventBus before a
        // new one is built, so only one model receives login events.
        if (mViewModel != null) {
            mViewModel.unregister();
        }
        mViewModel = new PasswordLoginViewModel(this);
        View root = Binders.inflateAndBind(getActivity(), R.layout.fragment_password_login, mViewModel);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model registers itself with EventBus in its constructor, so this ends event delivery
        // to the latest one.
        mViewModel.unregister();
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
    public void goRegister() {
        closeInputMethod();
        addFragment(new RegisterFragment());
    }

    @Override
    public void goResettingPassword() {
        closeInputMethod();
        addFragment(new ResetPasswordFragment());
    }

    @Override
    public void goMain() {
        // POP_BACK_STACK_INCLUSIVE removes the LoginFragment.NAME entry itself as well as those
        // above it, returning to whatever was shown before login.
        getActivity().getSupportFragmentManager().popBackStack(LoginFragment.NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

/*
 * Shows the screen where the current password is checked before a new one is set. It builds a
 * ModifyPasswordViewModel from the login bean's phone and binds it to the layout. It forwards each
 * EntityOldPassword result to that model, and when the model accepts the password it pushes
 * SetPasswordFragment with it.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class ModifyPasswordFragment extends BackTitleFragment implements
        ModifyPasswordViewModel.ModifyPasswordDelegate {
    private ModifyPasswordViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The phone sent with the check comes from the shared login bean, and the cast assumes
        // that bean is a FuncPartLogin.
        FuncPartLogin loginBean = (FuncPartLogin) getBean("FuncPartLogin");
        String phone = loginBean.getPhone();
        mViewModel = new ModifyPasswordViewModel(this, phone);
        View root = Binders.inflateAndBind(getActivity(), R.layout.fragment_modify_password, mViewModel,
                container, false);
        setUpTitle(root, R.string.title_modify_password);
        return root;
    }

    public void onEventMainThread(EntityLogin.EntityOldPassword entity) {
        mViewModel.onResult(entity);
    }

    @Override
    public void setNewPassword(String oldPassword) {
        // Reached through the delegate only after an errorCode of "0", so the argument handed to
        // the next screen is the password the server just accepted.
        SetPasswordFragment fragment = SetPasswordFragment.newInstance(oldPassword);
        this.addFragment(fragment);
    }
}

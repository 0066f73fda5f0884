/*
 * Hosts the set-or-modify password screen. It reads an optional old password from its arguments,
 * builds a SetPasswordViewModel with the login phone, and binds that model to the layout. An empty
 * or absent old password means first-time setting, and otherwise the password is being modified;
 * this choice selects the title. Results reach onEventMainThread and are passed to the model,
 * which on success calls back, and back stores the token, returns to the personal-center entry and
 * broadcasts AfterSetPassword.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.EntitySetPassword;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import com.fenrorex.househelperclient.Base.Binders;

public class SetPasswordFragment extends BackTitleFragment implements SetPasswordViewModel.SetPasswordDelegate {
    private static final String KEY = "oldPassword";
    private FuncPartLogin mLogin;
    private String mOldPassword;
    private SetPasswordViewModel mViewModel;

    /**
     * The old password goes in the arguments Bundle rather than a field so that it survives the
     * system re-creating the fragment; a null value leads to set mode.
     */
    public static SetPasswordFragment newInstance(String oldPassword) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, oldPassword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mOldPassword stays null, which the model treats like an empty string:
        // set mode, and no ClientOldPwd is sent.
        if (getArguments() != null) {
            mOldPassword = getArguments().getString(KEY);
        }
    }

    @Override
    protected void setUpBackButtonBehavior() {
        // Back pops to the "PersonalCenterDetailFragment" entry; flag 0 leaves that entry itself
        // on the stack.
        getFragmentManager().popBackStack("PersonalCenterDetailFragment", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model is built here rather than in onCreate because it needs the phone from the
        // FuncPartLogin bean; each re-creation of the view builds a fresh model.
        mLogin = (FuncPartLogin) getBean("FuncPartLogin");
        String phone = mLogin.getPhone();
        mViewModel = new SetPasswordViewModel(this, phone, mOldPassword);
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_set_password, mViewModel, container, false);
        if (TextUtils.isEmpty(mOldPassword)) {
            setUpTitle(view, R.string.title_set_password);
        } else {
            setUpTitle(view, R.string.title_modify_password);
        }
        return view;
    }

    public void onEventMainThread(EntitySetPassword entity) {
        mViewModel.onResult(entity);
    }

    @Override
    public void back(String token) {
        mLogin.setToken(token);
        // The keyboard is closed before popping so it does not stay over the previous screen.
        closeInputMethod();
        getFragmentManager().popBackStack("PersonalCenterDetailFragment", 0);
        // This is posted last, after the token has been stored, so listeners see the new token.
        EventBus.getDefault().post(new EntityLogin.AfterSetPassword());
    }
}

/*
 * Account management screen paired with PersonalCenterDetailViewModel. The fragment builds the
 * view model with itself as delegate, binds it to the layout, and implements the navigation and
 * dialog callbacks the view model calls. A has-password flag arrives through the arguments; it
 * picks both the label of the password row and which password fragment opens. Logout goes from the
 * confirm dialog to the view model request, then an EntityLogout event comes back through
 * onEventMainThread into the view model, and finally goLogout pops this screen and posts
 * AfterLogout. A later AfterSetPassword event switches the screen to the modify-password state.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.CustomUI.PersonalCenterItemView;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.Entity.EntityLogout;
import com.fenrorex.househelperclient.FragmentUtil.login.password.ModifyPasswordFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.password.SetPasswordFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import com.fenrorex.househelperclient.Base.Binders;

public class PersonalCenterDetailFragment extends BackTitleFragment implements PersonalCenterDetailViewModel.PersonalCenterDetailDelegate {
    public static final String ARG_KEY = "hasPassword";
    public static final String NAME = "PersonalCenterDetailFragment";

    private boolean mHasPassword;
    private PersonalCenterItemView mItemView;
    private PersonalCenterDetailViewModel mViewModel;
    /**
     * Use this factory so the flag is stored in the arguments, which onCreate reads; without
     * arguments the flag stays false.
     */
    public static PersonalCenterDetailFragment newInstance(boolean hasPassword) {
        PersonalCenterDetailFragment fragment = new PersonalCenterDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_KEY, hasPassword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHasPassword = getArguments().getBoolean(ARG_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FuncPartLogin bean gives the view model the stored phone and token.
        FuncPartLogin login = (FuncPartLogin) getBean("FuncPartLogin");
        mViewModel = new PersonalCenterDetailViewModel(this, login);

        // The layout is inflated already bound to mViewModel, so the view model must be created
        // before this call.
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_personal_center_detail, mViewModel, container, false);
        setUpTitle(view, R.string.title_account_manager);
        mItemView = (PersonalCenterItemView) view.findViewById(R.id.item_modify_password);
        // Must follow the findViewById above, since setItemName writes into mItemView.
        setItemName();
        return view;
    }

    private void setItemName() {
        if (mHasPassword) {
            mItemView.setText(R.string.textview_modify_password);
        } else {
            mItemView.setText(R.string.textview_set_password);
        }
    }

    @Override
    public void goModifyPage() {
        // Uses the same flag as setItemName, so the row's label and its destination always agree.
        if (mHasPassword) {
            addFragment(new ModifyPasswordFragment(), 0, null);
        } else {
            addFragment(SetPasswordFragment.newInstance(""), 0, null);
        }
    }

    @Override
    public void goLogout() {
        popBackFragment();
        // Pops this screen first, then tells other subscribers about the logout with a typed
        // AfterLogout event.
        EventBus.getDefault().post(new EntityLogout.AfterLogout());
    }

    @Override
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so back presses and outside taps can't close it; only the buttons do.
        builder.setCancelable(false)
                .setTitle(R.string.dialog_title_logout);

        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A second request is ignored while one is already in flight; see requestLogout.
                mViewModel.requestLogout();
            }
        });

        builder.show();
    }

    @Override
    public Context getContext() {
        // Gives the view model the host activity as its Context, which it uses to read shared
        // preferences.
        return getActivity();
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so onResult can touch dialogs
     * and navigation directly.
     */
    public void onEventMainThread(EntityLogout entity) {
        mViewModel.onResult(entity);
    }

    public void onEventMainThread(EntityLogin.AfterSetPassword entity) {
        mHasPassword = true;
        // Writing the flag back into the arguments keeps it true if the fragment is recreated,
        // because onCreate rereads it from there.
        if (getArguments() != null) {
            getArguments().putBoolean(ARG_KEY, true);
        }
        setItemName();
    }
}

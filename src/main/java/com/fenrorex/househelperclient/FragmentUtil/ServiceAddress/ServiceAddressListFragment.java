/*
 * Hosts the service-address list screen. It reads a Mode from its arguments, builds a
 * ServiceAddressListViewModel with itself as the delegate, and inflates the layout bound to that
 * model. Each onStart reloads the list once the login check reports success, and adding an address
 * goes through the same check. The view model calls back here to navigate: to
 * ServiceAddressModifyFragment for add or edit, whose save or go-back reloads the list, or back
 * with a picked item to the registered OnSelectServiceAddressListener. The view model registers
 * itself on EventBus when it is built, and this fragment unregisters it in onDestroy.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import com.fenrorex.househelperclient.Base.Binders;

public class ServiceAddressListFragment extends BaseFuncFragment implements ServiceAddressListViewModel.ServiceAddressEventDelegate {

    /**
     * Bundle key under which newInstance stores the Mode and onCreateView reads it back.
     */
    private static final String ARG_Mode = "mode";

    /**
     * Set this before an item can be picked; while it is null, goBackWithServiceAddress only pops
     * back and the choice is dropped.
     */
    public void setListener(OnSelectServiceAddressListener listener) {
        this.mListener = listener;
    }

    private OnSelectServiceAddressListener mListener;

    private ServiceAddressListViewModel viewModel;

    /**
     * The mode goes into the arguments Bundle rather than a field, so Android keeps it when it
     * recreates the fragment.
     */
    public static ServiceAddressListFragment newInstance(ServiceAddressListViewModel.Mode mode) {
        ServiceAddressListFragment fragment = new ServiceAddressListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_Mode, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceAddressListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans instead of resizing and starts with the keyboard hidden; onDestroy resets the
        // window to unspecified.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to Manage when no arguments were set, for example when the public constructor
        // is used instead of newInstance.
        ServiceAddressListViewModel.Mode mode= ServiceAddressListViewModel.Mode.Manage;
        if (getArguments() != null) {
            mode=(ServiceAddressListViewModel.Mode)getArguments().getSerializable(ARG_Mode);
        }

        // A new view model is built on each view creation, and its constructor registers it on
        // EventBus.
        viewModel=new ServiceAddressListViewModel(this,mode);

        return Binders.inflateAndBind(getActivity(), R.layout.fragment_service_address_list, viewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        // The view model registered itself on EventBus; a closed screen must not act on later events.
        EventBus.getDefault().unregister(viewModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the list also reflects changes made on screens that were
        // opened on top.
        this.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void start() {
        LoginFragment.showLoginFragmentIfNeed(this, new LoginFragment.LoginListener() {
            @Override
            public void onSucceed() {
                // Data is requested only after login succeeds, because requestData sends the login
                // token.
                viewModel.requestData();
            }
        });
    }

    public void add() {
        LoginFragment.showLoginFragmentIfNeed(this, new LoginFragment.LoginListener() {
            @Override
            public void onSucceed() {
                addShow();
            }
        });
    }

    public void addShow() {
        // Null opens the modify screen for a new address rather than an existing one.
        ServiceAddressModifyFragment f= ServiceAddressModifyFragment.newInstance(null);

        f.setListener(new ServiceAddressModifyFragment.OnSaveServiceAddressListener() {

            @Override
            public void onSave(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                // Save and go-back both reload, so the list is refreshed however the modify screen
                // closes.
                viewModel.requestData();
            }

            @Override
            public void onGoback() {
                viewModel.requestData();
            }
        });
        addFragment(f);
    }

    @Override
    public void goBack() {
        this.popBackFragment();
    }

    @Override
    public void addServiceAddress() {
        add();
    }

    @Override
    public void editServiceAddress(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        ServiceAddressModifyFragment f=ServiceAddressModifyFragment.newInstance(serviceAddressItem);
        f.setListener(new ServiceAddressModifyFragment.OnSaveServiceAddressListener() {

            @Override
            public void onSave(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                viewModel.requestData();
            }

            @Override
            public void onGoback() {
                viewModel.requestData();
            }
        });
        addFragment(f);
    }

    @Override
    public void goBackWithServiceAddress(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        if (null != mListener) {
            // The selection is reported first, then the screen is left.
            mListener.onSelect(serviceAddressItem);
        }
        this.goBack();
    }

    @Override
    public Context getContext() {
        // Meets the delegate's getContext by returning the host activity, which is null while the
        // fragment is detached.
        return this.getActivity();
    }

    public interface OnSelectServiceAddressListener {
        public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem);
    }
}

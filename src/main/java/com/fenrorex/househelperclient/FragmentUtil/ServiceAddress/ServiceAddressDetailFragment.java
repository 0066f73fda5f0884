/*
 * Shows one service address and lets the user pick it or switch to a manual place search.
 * newInstance stores the address as a Serializable argument, and onCreateView reads it back.
 * onCreateView then builds the view model with this fragment as its delegate, binds the layout and
 * stretches a bottom spacer. The view model calls back through the delegate methods, which pop
 * this fragment or push the search fragment, and any selection goes to the listener given by
 * setListener. The soft-keyboard mode set in onCreate is reset in onDestroy.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import com.fenrorex.househelperclient.Base.Binders;

public class ServiceAddressDetailFragment extends BaseFuncFragment implements ServiceAddressDetailViewModel.ServiceAddressDetailEventDelegate {
    /**
     * Bundle key shared by newInstance, which writes it, and onCreateView, which reads it.
     */
    private static final String ARG_Data = "data";

    public static final String NAME = "ServiceAddressDetailFragment";

    public interface OnSelectServiceAddressListener {
        public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem);
    }

    /**
     * The listener is read only at the moment of a selection, so it can be set any time before
     * then; with none set, the selection is not passed on.
     */
    public void setListener(OnSelectServiceAddressListener listener) {
        mListener = listener;
    }

    ServiceAddressDetailViewModel viewModel;
    private OnSelectServiceAddressListener mListener;

    public static ServiceAddressDetailFragment newInstance(EntityServiceAddress.ServiceAddressItem data) {
        ServiceAddressDetailFragment fragment = new ServiceAddressDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_Data, data);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceAddressDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads back the item that newInstance stored, so the fragment is meant to be created
            // through newInstance.
            EntityServiceAddress.ServiceAddressItem serviceAddressItem = (EntityServiceAddress.ServiceAddressItem) getArguments().getSerializable(ARG_Data);
            viewModel = new ServiceAddressDetailViewModel(this, serviceAddressItem);
        }
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_service_address_detail_v2, viewModel);
        View lastView = view.findViewById(R.id.last);
        android.view.ViewGroup.LayoutParams layoutParams = lastView.getLayoutParams();
        // The view with id last is sized to take the screen height left below 106 dp.
        layoutParams.height = (int) getBottomViewHeight();
        lastView.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the unspecified mode so the host window does not keep this screen's keyboard
        // behavior.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // The view model registered itself on EventBus; a closed screen must not act on later events.
        EventBus.getDefault().unregister(viewModel);
    }

    @Override
    public void goBack() {
        this.popBackFragment();
    }

    @Override
    public void onAddressSelected(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        // The listener is told first, and then this screen is left.
        if (mListener != null) {
            mListener.onSelect(serviceAddressItem);
        }
        this.popBackFragment();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so the context handed to the
        // view model does not refer to the activity.
        return getActivity().getApplicationContext();
    }

    @Override
    public void manualSearch(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        // Hides the keyboard before the search fragment is added.
        closeInputMethod();
        ServiceAddressManualSearchFragment fragment = ServiceAddressManualSearchFragment.newInstance(serviceAddressItem);
        // Results from the search are forwarded to this fragment's listener, but this fragment is
        // not popped and stays beneath the search.
        fragment.setListener(new ServiceAddressManualSearchFragment.OnItemSelectListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                if (mListener != null) {
                    mListener.onSelect(serviceAddressItem);
                }
            }
        });
        addFragment(fragment);
    }

    private float getBottomViewHeight() {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // 106 dp converted to pixels. At a density of 2 that is 212 px, so a screen 1920 px tall
        // leaves 1708 px.
        float searchBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54 + 52, displayMetrics);
        float height = displayMetrics.heightPixels - searchBarHeight;
        return height;
    }
}

/*
 * An Android screen for creating or editing a service address. It builds a view model from an
 * optional serialized address item and binds it to the layout. The view model then calls back
 * through the delegate methods here to show messages, open the area picker, open the
 * detail-address screen, save or go back. Area data is requested on every start, and results from
 * the picker and the detail screen are pushed back into the view model. The soft input mode set on
 * create is reset on destroy, when the view model is also unregistered from EventBus.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Base.PickerView.ChooseServiceAreaPopupWindow;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import com.fenrorex.househelperclient.Base.Binders;

//地址编辑界面
public class ServiceAddressModifyFragment extends BaseFuncFragment implements ServiceAddressModifyViewModel.ServiceAddressModifyEventDelegate {
    private static final String ARG_Data = "data";
    /**
     * Optional. When it is null, saving or going back only pops this fragment and nobody is told
     * the result.
     */
    private OnSaveServiceAddressListener mListener;

    public ServiceAddressModifyFragment() {
    }

    //保存地址的时候需要总定义的接口来处理消息
    public interface OnSaveServiceAddressListener {
        void onSave(EntityServiceAddress.ServiceAddressItem serviceAddressItem);
        void onGoback();
    }

    public void setListener(OnSaveServiceAddressListener listener) {
        mListener = listener;
    }

    /**
     * Arguments are attached only for a non-null item. Passing null therefore means a new address,
     * and onCreateView falls back to the view model constructor that takes no item.
     */
    public static ServiceAddressModifyFragment newInstance(@Nullable EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        ServiceAddressModifyFragment fragment = new ServiceAddressModifyFragment();
        if (serviceAddressItem != null) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_Data, serviceAddressItem);
            fragment.setArguments(args);
        }
        return fragment;
    }


    private ServiceAddressModifyViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //平移窗口以显示输入框，初始隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // getArguments is non-null only when newInstance received an item, so this branch is the
        // edit case.
        if (getArguments() != null) {
            EntityServiceAddress.ServiceAddressItem addressItem = (EntityServiceAddress.ServiceAddressItem) getArguments().getSerializable(ARG_Data);
            viewModel = new ServiceAddressModifyViewModel(this, addressItem);
        } else {
            viewModel = new ServiceAddressModifyViewModel(this);
        }

        return Binders.inflateAndBind(getActivity(), R.layout.fragment_service_address_modify, viewModel);
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, not only the first. Returning to this screen, for example
        // from the detail screen, requests the area data again.
        viewModel.requestAreaData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the hidden/pan mode set in onCreate, so the host activity does not keep it after
        // this screen is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // The view model registered itself on EventBus; a closed screen must not act on later events.
        EventBus.getDefault().unregister(viewModel);
    }










    //以下是编辑地址的视图层
    @Override
    public Context getContext() {
        return getActivity();
    }

    // 显示toast
    @Override
    public void showMessage(String message, boolean showLogin) {
        showToast(message);
        if (showLogin) {
            // The toast is always shown first. A true flag also opens the login screen on top of
            // this one.
            LoginFragment.showLogin(this);
        }
    }

    // 显示toast
    @Override
    public void showMessage(@StringRes int msgRes, boolean showLogin) {
        String message = getString(msgRes);
        showMessage(message, showLogin);
    }


    // 返回上一页
    @Override
    public void goBack() {
        // The fragment pops itself before the listener runs, so the listener sees this screen
        // already removed from the back stack.
        popBackFragment();
        if (mListener != null) {
            mListener.onGoback();
        }
    }

    // 保存并且返回上一页
    @Override
    public void onSave(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
        // Same order as goBack: pop first, then hand the item to the listener.
        popBackFragment();
        if (mListener != null) {
            mListener.onSave(serviceAddressItem);
        }
    }


    // 区域选择器
    @Override
    public void chooseArea(ArrayList<String> provinceList,
                           ArrayList<ArrayList<String>> cityList,
                           ArrayList<ArrayList<ArrayList<String>>> regionList,
                           Integer firstIndex,
                           Integer secondIndex,
                           Integer thirdIndex) {
        closeInputMethod();
        // The three index arguments preselect the current province, city and region. The lists are
        // nested so that cityList.get(i) belongs to provinceList.get(i), and regionList follows
        // the same pattern one level deeper.
        ChooseServiceAreaPopupWindow.showOptionsPopupView(getContext(), getView(), "请选择地区:", provinceList, cityList, regionList, firstIndex, secondIndex, thirdIndex, "", "", "", false, new ChooseServiceAreaPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Only the indices chosen in the picker go back. The view model turns them into
                // the actual area values.
                viewModel.chooseArea(option1, option2, option3);
            }
        });
    }

    // 去填写更详细的地址
    @Override
    public void chooseDetail() {
        // The detail screen starts from the view model's current item. Its selection replaces that
        // item through the listener, so an unselected detail screen leaves the item unchanged.
        ServiceAddressDetailFragment fragment = ServiceAddressDetailFragment.newInstance(viewModel.getServiceAddressItem());
        fragment.setListener(new ServiceAddressDetailFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                viewModel.setServiceAddressItem(serviceAddressItem);
            }
        });
        addFragment(fragment, 0, "ServiceAddressDetailFragment");
    }
}

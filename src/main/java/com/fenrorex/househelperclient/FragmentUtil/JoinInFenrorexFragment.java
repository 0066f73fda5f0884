/*
 * The view model is created and registered when the view is built, asks for area and service-type
 * data every time the page starts, and is unregistered when the view is destroyed. Picker
 * selections flow back through the view model's setters. The soft input mode is changed while the
 * page is shown and reset when its view goes away.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.R;

import java.util.ArrayList;

import com.fenrorex.househelperclient.Base.Binders;

/**
 * Join form bound to JoinInFenrorexViewModel through RoboBinding. The view model calls back
 * through the delegate to show pickers and the protocol, and to close the page on success.
 */
public class JoinInFenrorexFragment extends BackTitleFragment implements JoinInFenrorexViewModel.JoinInFenrorexDelegate {

    public static JoinInFenrorexFragment newInstance() {
        return new JoinInFenrorexFragment();
    }

    /**
     * Keeps the most recently shown picker so the back behaviour can dismiss it; each chooser
     * overwrites it.
     */
    private OptionsPopupWindow mPopupWindow;
    private JoinInFenrorexViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new JoinInFenrorexViewModel(this);
        // Paired with unregister in onDestroyView.
        mViewModel.register();
        View view = Binders.inflateAndBind(getActivity(), R.layout.fragment_join_in_fenrorex, mViewModel, container, false);
        setUpTitle(view, R.string.title_join_in_fenrorex);

        // 设置输入法弹出方式：覆盖页面
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible, so both lists are requested again
        // after returning from another page.
        mViewModel.requestAreaData();
        mViewModel.requestServiceType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 修改输入法弹出方式
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        mViewModel.unregister();
    }

    @Override
    protected void setUpBackButtonBehavior() {
        super.setUpBackButtonBehavior();

        // Null until a picker has been shown at least once.
        if(mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void chooseArea(ArrayList<String> provinceList, ArrayList<ArrayList<String>> cityList, ArrayList<ArrayList<ArrayList<String>>> regionList) {
        closeInputMethod();
        // The three cascading lists start at index 0, and the chosen indexes, not the names, go
        // back to setArea.
        mPopupWindow = OptionsPopupWindow.showOptionsPopupView(getActivity(), getView(), getString(R.string.pop_menu_select_region),
                provinceList, cityList, regionList,
                0, 0, 0,
                "", "", "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3) {
                        mViewModel.setArea(options1, option2, option3);
                    }
                });
    }

    @Override
    public void chooseServiceType(final ArrayList<String> types) {
        closeInputMethod();
        mPopupWindow = OptionsPopupWindow.showOptionsPopupView(getActivity(), getView(), getString(R.string.pop_menu_select_service_type),
                types, 0,
                "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3) {
                        // The picker reports an index, which is turned into the type string before
                        // it reaches the view model.
                        mViewModel.setWorkServiceType(types.get(options1));
                    }
                });
    }

    @Override
    public void chooseWorkingYears(final ArrayList<String> years) {
        closeInputMethod();
        // The years list opens at index 2, and the chosen entry is passed back as a string.
        mPopupWindow = OptionsPopupWindow.showOptionsPopupView(getActivity(), getView(), getString(R.string.pop_menu_select_work_experience),
                years, 2,
                "", true, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3) {
                        mViewModel.setWorkExperience(years.get(options1));
                    }
                });
    }

    @Override
    public void showProtocol(String title, String url) {
        ServiceDetailDialog.show(getActivity(), title, url);
    }

    @Override
    public void onSucceed() {
        // Closes the form once the view model reports a successful submission.
        popBackFragment();
    }
}

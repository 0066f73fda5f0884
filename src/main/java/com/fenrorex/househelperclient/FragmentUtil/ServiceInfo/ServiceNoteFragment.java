/*
 * Screen for entering a free-text note on a service, built on ServiceNoteViewModel. sharedInstance
 * stores the previous note and a callback, and onCreateView creates the view model with that note
 * and inflates the layout bound to it. The view model calls back into this fragment for back,
 * title and save. Saving hides the soft keyboard, hands the note to the listener and pops this
 * fragment off the stack.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceInfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.R;

import com.fenrorex.househelperclient.Base.Binders;

public class ServiceNoteFragment extends BaseFuncFragment implements ServiceNoteViewModel.ServiceNoteViewModelDelegate {
    private View mView = null;
    private ServiceNoteViewModel mPresentationModel = null;
    private OnGetServiceNoteListener listener = null;
    private String mLastNote = null;

    /**
     * Use this instead of the bare constructor, because onCreateView and saveServiceNote read
     * listener and mLastNote, and only this method sets them.
     */
    public static final ServiceNoteFragment sharedInstance(String lastNote, OnGetServiceNoteListener listener) {
        ServiceNoteFragment fragment = new ServiceNoteFragment();
        fragment.listener = listener;
        fragment.mLastNote = lastNote;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresentationModel = new ServiceNoteViewModel(mLastNote, this);
        mView = Binders.inflateAndBind(getActivity(), R.layout.fragment_service_note, mPresentationModel);
        return mView;
    }

    /**
     * 点击返回
     */
    @Override
    public void onClickBack() {
        popBackFragment();
    }

    /**
     * 获取当前界面的title
     */
    @Override
    public String getTitle() {
        return "添加备注";
    }

    @Override
    public void saveServiceNote(String note) {
        InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // mView is the bound root created in onCreateView, so this window token exists only after
        // the view has been built.
        imm.hideSoftInputFromWindow(mView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // With no listener the note is dropped, but the screen still closes below.
        if (listener != null) {
            listener.onSaveServiceNote(note);
        }
        // 返回上一个Fragment
        popBackFragment();
    }

    // 备注回调接口Interface
    public interface OnGetServiceNoteListener {
        void onSaveServiceNote(String note);
    }
}

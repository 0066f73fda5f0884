/*
 * Base fragment that gives subclasses navigation, progress dialogs, toasts and events. Navigation
 * adds, replaces or pops fragments in the container view through getMainFragmentManager, which
 * subclasses can override. Each instance registers with the default EventBus in onCreate and
 * unregisters in onDestroy, and it reports resume and pause to Baidu mobile statistics. The
 * progress dialog comes from BeanContainer, and one toast object is shared by all instances.
 */
package com.fenrorex.househelperclient.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.fenrorex.househelperclient.Event.HHEvent;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

public class BaseFuncFragment extends Fragment implements BaseFunc {

    /**
     * This field is static, so every fragment reuses the same toast. A new message replaces the
     * text of that toast instead of queuing another.
     */
    private static Toast mToast;
    private DialogFragment mDialogFragment = null;

    public void addFragment(Fragment fragment, int transit,
                            String name) {
        FragmentManager fragmentManager = getMainFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment that is already added is skipped and no transaction is committed, so a second
        // call with the same instance has no effect.
        if (!fragment.isAdded()) {
            if (name!=null) {
                fragmentTransaction.add(R.id.container, fragment, name);
            }
            else{
                fragmentTransaction.add(R.id.container, fragment);
            }
            // A null name still creates a back-stack entry, just an unnamed one, so
            // popBackFragment can undo this add.
            fragmentTransaction.addToBackStack(name);
            fragmentTransaction.setTransition(transit);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment,0,null);
    }
    protected void setFragmentChangeAnimations(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }


    protected FragmentManager getMainFragmentManager(){
        return getFragmentManager();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getMainFragmentManager().beginTransaction();
        setFragmentChangeAnimations(ft);
        // The tag names both the back-stack entry and the fragment, so either can later be looked
        // up by it.
        ft.addToBackStack(tag);
        ft.replace(R.id.container, fragment, tag).commit();
    }

    protected void popBackFragment() {
        FragmentManager fragmentManager = getMainFragmentManager();
        fragmentManager.popBackStack();
    }

    protected void popAllFragment() {
        FragmentManager mainFragmentManager = getMainFragmentManager();
        try
        {
            // A null name with the inclusive flag pops every entry on the back stack. Errors are
            // printed, not thrown.
            mainFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The empty onEventMainThread handler below gives
        // every instance a subscriber method for this registration.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        //百度移动统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度移动统计
        StatService.onPause(this);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the shared toast makes the next showToast build a new one from the current
        // activity.
        mToast=null;
        closeInputMethod();
    }

    protected void closeInputMethod()
    {
        // Hides the keyboard only when the activity has a focused view with a window token;
        // otherwise nothing happens.
        final InputMethodManager inputMethodManager= (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager!=null)
        {
            Activity activity=getActivity();
            if(activity!=null && activity.getCurrentFocus()!=null)
            {
                if(activity.getCurrentFocus().getWindowToken()!=null)
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
            }
        }
    }
    public void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    protected Object getBean(String classKey)
    {
        return BeanContainer.getInstance().getBean(classKey);
    }
    protected Object getBean(String classKey,Object... params)
    {
        return BeanContainer.getInstance().getBean(classKey,params);
    }
    /**
     * Default no-op handler for the base event type, run on the main thread. Subclasses override
     * it to react to posted events.
     */
    public void onEventMainThread(HHEvent.HHEventEmpty event)
    {}
    public void startProcessDialog() {
        // The key is not a singleton, so each call shows a new dialog; any earlier one is dismissed
        // first so that only the latest one stays open.
        stopProcessDialog();
        mDialogFragment = (DialogFragment) BeanContainer.getInstance().getBean("ProcessDialogFragment");
        FragmentManager fm =getFragmentManager();
        mDialogFragment.show(fm,"");
    }

    public void stopProcessDialog() {
        // Nulling the reference makes a second call a no-op, which lets startProcessDialog call
        // this unconditionally.
        if(mDialogFragment!=null){
            mDialogFragment.dismiss();
            mDialogFragment =null;
        }
    }
    @Override
    public void showToast(String strMsg) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(strMsg);
        }
        mToast.show();
    }
    @Override
    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }
    /**
     * Sends the event through the default bus to every registered fragment whose handler accepts
     * its type.
     */
    protected void Post(HHEvent.HHEventEmpty hhEventEmpty){
        EventBus.getDefault().post(hhEventEmpty);
    }
}

/*
 * Shows a two-tab login screen, with code login and password login pages held in a view pager. It
 * also provides static entry points that push the screen onto a parent fragment.
 * showLoginFragmentIfNeed first asks the FuncPartLogin bean for a valid token. If one exists, it
 * reports success to the listener at once and shows nothing. Otherwise the listener is stored in
 * loginListener, and onEventMainThread calls it when an EntityLogin event arrives. The child pages
 * close the screen by popping the back stack to NAME inclusive, the same name passed to
 * addFragment here.
 */
package com.fenrorex.househelperclient.FragmentUtil.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Base.BaseFuncFragment;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Entity.EntityLogin;
import com.fenrorex.househelperclient.FragmentUtil.login.adapter.LoginAdapter;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginFragment extends BackTitleFragment {

    /**
     * Shared name: passed to addFragment below and used by both child pages in popBackStack with
     * POP_BACK_STACK_INCLUSIVE, which removes this entry together with everything above it.
     */
    public final static String NAME = "LoginFragment";

    private View mRootView;
    private String[] mTitles;
    private TabLayout mTabLayout;
    /**
     * Set only by showLoginFragmentIfNeed before the fragment is added; stays null when the
     * fragment comes from showLogin or newInstance, and then a login event notifies nobody.
     */
    public LoginListener loginListener;

    /**
     * Keeps the title bar in step with the pager: selecting page 1 sets the title to mTitles[1],
     * the second login_tabs entry, and closes the soft keyboard, so login_tabs needs an entry for
     * every page.
     */
    private TabLayout.TabLayoutOnPageChangeListener mPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setUpTitle(mRootView, mTitles[position]);
            closeInputMethod();
        }
    };

    /**
     * parentFragment must be non-null; listener may be null, in which case a valid token just
     * returns and a missing one still shows the screen.
     */
    public static void showLoginFragmentIfNeed(BaseFuncFragment parentFragment, LoginListener listener) {
        FuncPartLogin funcPartLogin = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
        // With a valid token the listener runs synchronously, before this method returns, and no
        // fragment is created.
        if (funcPartLogin.isValidToken()) {
            if (listener != null) {
                listener.onSucceed();
            }
        } else {
            parentFragment.showToast(R.string.toast_need_login_first);
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.loginListener = listener;
            parentFragment.addFragment(loginFragment, 0, NAME);
        }
    }

    /**
     * Public so the system can re-create the fragment; the static factories set loginListener directly.
     */
    @SuppressLint("ValidFragment")
    public LoginFragment() {
    }

    public static void showLogin(BaseFuncFragment parentFragment) {
        LoginFragment loginFragment = new LoginFragment();
        parentFragment.addFragment(loginFragment, 0, NAME);
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_login_v2, container, false);
        mTitles = getResources().getStringArray(R.array.login_tabs);
        setUpTitle(mRootView, mTitles[0]);
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.login_viewPager);

        // List order fixes page order: index 0 is code login, index 1 password login, matching the
        // order of the login_tabs titles used for tabs and the title bar.
        List<Fragment> fragmentList = new ArrayList<Fragment>(2);
        fragmentList.add(new QuickLoginFragment());
        fragmentList.add(new PasswordLoginFragment());

        String[] titles = getResources().getStringArray(R.array.login_tabs);
        viewPager.setAdapter(new LoginAdapter(getChildFragmentManager(), fragmentList, titles));

        viewPager.addOnPageChangeListener(mPageChangeListener);
        mTabLayout.setupWithViewPager(viewPager);

        return mRootView;
    }

    private float getPxFromSp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * EntityLogin is the event both login view models post after a successful login; this forwards
     * it to loginListener when one was supplied.
     */
    public void onEventMainThread(EntityLogin entity) {
        if (loginListener != null) {
            loginListener.onSucceed();
        }
    }

    /**
     * Called on completed login: either immediately when a token is already valid, or when an
     * EntityLogin event reaches onEventMainThread.
     */
    public interface LoginListener {
        void onSucceed();
    }

}

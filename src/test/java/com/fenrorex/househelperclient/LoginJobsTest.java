/*
 * Drives the login screens as a user would, from a launch with no stored phone, filling fields
 * found by their hint text and pressing buttons found by their label. The test backend `server`
 * registers accounts and hands out the SMS code for a phone number, so no real message is needed.
 * Each job ends in `waitForLoginClosed`, which needs both the login screen gone and a phone and
 * token saved in preferences. `page` switches between the SMS-code and password tabs, and
 * `secondStep` checks that resending a code does not stack a second step-two screen.
 */
package com.fenrorex.househelperclient;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrorex.househelperclient.CustomUI.ColdDownButton;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.PasswordLoginFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.QuickLoginFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.password.ResetPasswordSecondStepFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.register.RegisterSecondStepFragment;
import com.fenrorex.househelperclient.Util.Fixed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in by SMS code and by password, register, reset a forgotten password. */
public class LoginJobsTest extends AppTest {
	/**
	 * Every test logs in with this number, and `waitForLoginClosed` compares the saved phone with
	 * it, so changing it changes what every test checks.
	 */
	static final String PHONE = "13800000002";

	@Test
	public void smsCodeLoginStoresTokenAndClosesLogin() {
		FragmentActivity a = openLogin();
		View quick = page(a, QuickLoginFragment.class);
		enter(quick, "请输入手机号码", PHONE);
		quick.findViewById(R.id.get_auth_code).performClick();
		// The code is read from the backend only after this toast, so that it has been issued
		// before `server.authCode` is asked for it.
		waitFor(() -> "验证码已发送".equals(lastToast()));
		enter(quick, "请输入验证码", server.authCode(PHONE));
		press(quick, "登录");
		waitForLoginClosed(a);
	}

	@Test
	public void passwordLogin() {
		// The account must exist on the backend before the password tab can log in with it.
		server.register(PHONE, "secret1");
		passwordLogin(openLogin(), "secret1");
	}

	@Test
	public void registerThenLogInWithNewPassword() {
		FragmentActivity a = openLogin();
		press(page(a, PasswordLoginFragment.class), "注册");
		// The registration screen is recognised by its title text, not by its class.
		waitFor(() -> findText(top(a).getView(), "新用户注册") != null);
		enter(top(a).getView(), "请输入手机号码", PHONE);
		press(top(a).getView(), "获取验证码");
		RegisterSecondStepFragment second = secondStep(a, RegisterSecondStepFragment.class);
		enter(second.getView(), "请输入验证码", server.authCode(PHONE));
		enter(second.getView(), "请输入密码", "secret2");
		enter(second.getView(), "请再次输入密码", "secret2");
		press(second.getView(), "提交");
		// Both the return to `LoginFragment` and the success toast are required, and logging in
		// with the new password then shows the backend stored it.
		waitFor(() -> top(a) instanceof LoginFragment && "注册成功".equals(lastToast()));
		passwordLogin(a, "secret2");
	}

	@Test
	public void resetForgottenPassword() {
		server.register(PHONE, "secret1");
		FragmentActivity a = openLogin();
		press(page(a, PasswordLoginFragment.class), "忘记密码");
		waitFor(() -> findText(top(a).getView(), "重置密码") != null);
		enter(top(a).getView(), "请输入手机号码", PHONE);
		press(top(a).getView(), "获取验证码");
		ResetPasswordSecondStepFragment second = secondStep(a, ResetPasswordSecondStepFragment.class);
		enter(second.getView(), "请输入验证码", server.authCode(PHONE));
		enter(second.getView(), "请输入密码", "secret3");
		enter(second.getView(), "请再次输入密码", "secret3");
		press(second.getView(), "提交");
		waitFor(() -> top(a) instanceof LoginFragment && "密码修改成功".equals(lastToast()));
		passwordLogin(a, "secret3");
	}

	@Test
	public void mistakesShowTheirMessages() {
		server.register(PHONE, "secret1");
		FragmentActivity a = openLogin();
		View quick = page(a, QuickLoginFragment.class);
		enter(quick, "请输入手机号码", "1380000");
		quick.findViewById(R.id.get_auth_code).performClick();
		// The short number is refused without a request: the toast is read right after the click,
		// with no wait.
		assertEquals("请输入正确的手机号码", lastToast());

		press(page(a, PasswordLoginFragment.class), "注册");
		waitFor(() -> findText(top(a).getView(), "新用户注册") != null);
		enter(top(a).getView(), "请输入手机号码", PHONE);
		press(top(a).getView(), "获取验证码");
		// This time the refusal comes back from the backend, because `PHONE` was registered above,
		// so the toast has to be waited for.
		waitFor(() -> "该手机号已注册".equals(lastToast()));
	}

	/** Signed out, the orders tab opens the login screen. */
	FragmentActivity openLogin() {
		// `null` launches with no phone, so the orders tab cannot show orders and pushes the login
		// screen instead.
		FragmentActivity a = launch(null);
		a.findViewById(R.id.tab1).performClick();
		waitFor(() -> top(a) instanceof LoginFragment);
		return a;
	}

	/** The view of the login screen's tab of class c, selected as a tap on its tab does. */
	static View page(FragmentActivity a, Class<? extends Fragment> c) {
		// The login screen is looked up by its tag; if it is not showing, `login` is null and the
		// next line throws.
		LoginFragment login = (LoginFragment) a.getSupportFragmentManager().findFragmentByTag(LoginFragment.NAME);
		TabLayout tabs = (TabLayout) login.getView().findViewById(R.id.tabs);
		for (Fragment f : login.getChildFragmentManager().getFragments())
			if (c.isInstance(f)) {
				// Tab 0 is the SMS-code page and any other class selects tab 1, so only these two
				// pages are expected.
				tabs.getTabAt(c == QuickLoginFragment.class ? 0 : 1).select();
				// Letting the main looper run makes the tab switch finish before the page's view
				// is returned.
				idle();
				return f.getView();
			}
		// Reached only when no child fragment is of class `c`.
		throw new AssertionError("no page " + c);
	}

	void passwordLogin(FragmentActivity a, String password) {
		View p = page(a, PasswordLoginFragment.class);
		enter(p, "请输入手机号码", PHONE);
		enter(p, "请输入密码", password);
		press(p, "登录");
		waitForLoginClosed(a);
	}

	static void waitForLoginClosed(FragmentActivity a) {
		// Mode 0 is `MODE_PRIVATE`, the same preferences file the app saves its login to under
		// `Fixed.FixedSharedPreferencesKey`.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Fixed.FixedSharedPreferencesKey, 0);
		// Both reads default to "", so a missing phone or a missing token keeps the wait going.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(LoginFragment.NAME) == null
				&& PHONE.equals(sp.getString("phone", "")) && !sp.getString("token", "").isEmpty());
	}

	/** Step two, after a resend of the code, which must not push a second step two. */
	<T extends Fragment> T secondStep(FragmentActivity a, Class<T> c) {
		// The second step has to be on top before it is cast, or `cast` would throw.
		waitFor(() -> c.isInstance(top(a)));
		T second = c.cast(top(a));
		// The resend button counts down 60 s first; its click goes to the screen's onButtonClick.
		((ColdDownButton.OnTimeChangedAndClickListener) second).onButtonClick(null);
		waitFor(() -> "验证码已重新发送".equals(lastToast()));
		// Any fragment transaction started by the resend completes here, so the check below would
		// see a second step two if one were pushed.
		idle();
		assertEquals(second, top(a));
		return second;
	}
}

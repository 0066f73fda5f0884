/*
 * Drives the personal centre's account page through the app's real screens. One test sets and then
 * changes a password before logging out, one checks that a wrong old password is refused, and one
 * checks that a session replaced by a second login is sent to the login screen. Each test launches
 * MainActivity signed in as PHONE, then follows the fragment on top of the stack. It waits on
 * toasts, screen text and the token the app keeps in its preferences.
 */
package com.fenrorex.househelperclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrorex.househelperclient.FragmentUtil.PersonalCenterDetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.LoginFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.password.ModifyPasswordFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.password.SetPasswordFragment;
import com.fenrorex.househelperclient.Util.Fixed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The personal centre tab's account page: set and modify the password, log out. */
public class AccountPageJobTest extends AppTest {
	/**
	 * Every test signs in as this phone; launch and the server's register and login calls all key
	 * on it.
	 */
	static final String PHONE = "13800000006";
	/**
	 * The app's own preferences file, read after each step to see which token the app now holds.
	 */
	SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Fixed.FixedSharedPreferencesKey, 0);

	@Test
	public void setAndModifyPasswordThenLogOut() {
		FragmentActivity a = openAccountPage();
		// The account starts with no password, so the row reads 设置密码; once a password is set it
		// reads 修改密码, which the wait below checks.
		assertNotNull(findText(top(a).getView(), "设置密码"));
		// The token is kept from before the password is set. The wait below reads it back with the
		// old token as the default, so a removed key fails the check the same way an unchanged
		// token does; a new token must be stored.
		String token = sp.getString("token", "");
		top(a).getView().findViewById(R.id.item_modify_password).performClick();
		newPassword(a, "secret1");
		waitFor(() -> top(a) instanceof PersonalCenterDetailFragment && "密码设置成功".equals(lastToast())
				&& findText(top(a).getView(), "修改密码") != null && !token.equals(sp.getString("token", token)));

		// With a password now set, the same row opens ModifyPasswordFragment, which asks for the
		// old password before it leads to the new-password screen.
		top(a).getView().findViewById(R.id.item_modify_password).performClick();
		waitFor(() -> top(a) instanceof ModifyPasswordFragment);
		enter(top(a).getView(), "请输入原密码", "secret1");
		press(top(a).getView(), "下一步");
		newPassword(a, "secret2");
		waitFor(() -> top(a) instanceof PersonalCenterDetailFragment && "密码修改成功".equals(lastToast()));

		press(top(a).getView(), "退出登录");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The default "x" fails isEmpty, so the logout must store an empty token rather than
		// remove the key. The tab must also show the signed-out prompt and leave the detail page.
		waitFor(() -> "已退出登录".equals(lastToast()) && sp.getString("token", "x").isEmpty()
				&& a.findViewById(R.id.pc_phone) != null && findText(a.findViewById(R.id.container), "未登录，点击登录") != null
				&& !(top(a) instanceof PersonalCenterDetailFragment));
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		// Registering with secret1 gives the old-password check a stored password, so entering
		// secret9 must be refused.
		server.register(PHONE, "secret1");
		FragmentActivity a = openAccountPage();
		top(a).getView().findViewById(R.id.item_modify_password).performClick();
		waitFor(() -> top(a) instanceof ModifyPasswordFragment);
		enter(top(a).getView(), "请输入原密码", "secret9");
		press(top(a).getView(), "下一步");
		waitFor(() -> "原密码错误".equals(lastToast()));
		// A refusal keeps the user on the modify screen, and SetPasswordFragment is never pushed.
		assertEquals(ModifyPasswordFragment.class, top(a).getClass());
	}

	@Test
	public void signedInElsewhereOpensLogin() {
		FragmentActivity a = launch(PHONE);
		// A second server login for PHONE happens after launch; the app's stored token must then
		// be refused as signed in elsewhere.
		server.login(PHONE);
		a.findViewById(R.id.tab3).performClick();
		idle();
		a.findViewById(R.id.pc_account).performClick();
		waitFor(() -> top(a) instanceof LoginFragment);
		assertEquals(a.getString(R.string.toast_account_login_other_place), lastToast());
		// Again, "x" as the default means the token must be cleared to empty, not deleted.
		assertEquals("", sp.getString("token", "x"));
	}

	/** Signed in, the personal centre tab's 账户管理 row opens the account page. */
	FragmentActivity openAccountPage() {
		FragmentActivity a = launch(PHONE);
		a.findViewById(R.id.tab3).performClick();
		idle();
		a.findViewById(R.id.pc_account).performClick();
		waitFor(() -> top(a) instanceof PersonalCenterDetailFragment);
		return a;
	}

	/**
	 * Both the set flow and the modify flow end on SetPasswordFragment with the same two fields,
	 * so one helper completes either of them.
	 */
	void newPassword(FragmentActivity a, String password) {
		waitFor(() -> top(a) instanceof SetPasswordFragment);
		View v = top(a).getView();
		enter(v, "请输入新密码", password);
		enter(v, "请再次输入新密码", password);
		press(v, "提交");
	}
}

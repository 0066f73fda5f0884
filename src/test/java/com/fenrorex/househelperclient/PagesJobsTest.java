/*
 * Works through the home banners, the join-in form, the home service detail, the life encyclopedia
 * and the More page, each test launched signed in as `AccountJobsTest.PHONE`. Screens are reached
 * through the static helpers from `AccountJobsTest`, and web pages are checked by the URL their
 * `WebView` last loaded, built on `Backend.BASE`. Form submissions are checked twice: on the
 * backend's records (`aunts`, `ideas`) and in the toast shown afterwards. `banner` taps a banner
 * page through the home fragment's private list of banner views.
 */
package com.fenrorex.househelperclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.PickerView.lib.WheelView;
import com.fenrorex.househelperclient.FragmentUtil.AdItemFragment;
import com.fenrorex.househelperclient.FragmentUtil.ClientAgreementFragment;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerCommitOrderFragment;
import com.fenrorex.househelperclient.FragmentUtil.JoinInFenrorexFragment;
import com.fenrorex.househelperclient.FragmentUtil.LiveEncyclopediaFragment;
import com.fenrorex.househelperclient.FragmentUtil.LiveWebFragment;
import com.fenrorex.househelperclient.FragmentUtil.PcMoreItemFragment;
import com.fenrorex.househelperclient.FragmentUtil.Toquestionfragment;
import com.fenrorex.househelperclient.Pages.FirstFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import server.Backend;

import static com.fenrorex.househelperclient.AccountJobsTest.PHONE;
import static com.fenrorex.househelperclient.AccountJobsTest.assertSignedInPage;
import static com.fenrorex.househelperclient.AccountJobsTest.click;
import static com.fenrorex.househelperclient.AccountJobsTest.screen;
import static com.fenrorex.househelperclient.AccountJobsTest.tab;
import static com.fenrorex.househelperclient.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners, join in, pages, the More page. */
public class PagesJobsTest extends AppTest {

	@Test
	public void bannersOpenTheirScreenTheirWebPageOrTheBrowser() throws Exception {
		FragmentActivity a = launch(PHONE);
		FirstFragment home = screen(a, FirstFragment.class);
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.adv_pager);
		// The adapter fills from a reply, so every tap waits until all five banner pages are
		// there.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		banner(home, pager, 0);
		screen(a, HourlyWorkerCommitOrderFragment.class);
		// `popBackStackImmediate` returns to the home screen synchronously, before the next banner
		// is tapped.
		a.getSupportFragmentManager().popBackStackImmediate();
		banner(home, pager, 2);
		// Banner 2 pushes no screen; it turns the main pager to page 2, so `tab(a, 0)` brings the
		// home page back before the next banner.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.main_upper)).getCurrentItem());
		tab(a, 0);
		banner(home, pager, 3);
		AdItemFragment ad = screen(a, AdItemFragment.class);
		assertSignedInPage(Backend.BASE + "htm/activity.htm", shadowOf((WebView) ad.getView().findViewById(R.id.adgao1)).getLastLoadedUrl());
		// Only tapping share is checked here: it must not throw.
		click(a, R.id.dotheshared);
		a.getSupportFragmentManager().popBackStackImmediate();
		banner(home, pager, 4);
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Backend.BASE + "htm/AboutUs.htm", browser.getDataString());
		// A real HTTP request to the same URL must get 200, so the backend has to be serving the
		// page.
		assertEquals(200, ((HttpURLConnection) new URL(browser.getDataString()).openConnection()).getResponseCode());
	}

	@Test
	public void joinInChecksTheFormThenApplies() {
		FragmentActivity a = launch(PHONE);
		tab(a, 3);
		click(a, R.id.pc_join_in);
		View form = screen(a, JoinInFenrorexFragment.class).getView();
		press(form, "我已阅读并同意");
		// With the agreement ticked, the empty form's first complaint is the missing name.
		press(form, "提交");
		assertEquals("请输入姓名", lastToast());
		enter(form, "请输入姓名", "张三");
		enter(form, "请输入手机号码", "13900001111");
		enter(form, "请输入身份证号码", "110105194912310021");
		press(form, "提交");
		// This number is refused with the format toast; the one ending in X below is accepted.
		assertEquals("身份证号码格式不正确", lastToast());
		enter(form, "请输入身份证号码", "11010519491231002X");
		// Each pass finds the first empty field with the "please choose" hint; a confirmed picker
		// fills its field, so the next pass reaches the next one.
		for (int i = 0; i < 3; i++) {
			View choice = findView(form, v -> v instanceof TextView && "请选择".contentEquals(String.valueOf(((TextView) v).getHint()))
					&& ((TextView) v).getText().length() == 0);
			// The popup may not open on the first tap while its data loads, so the field is tapped
			// again until one shows.
			waitFor(() -> {
				choice.performClick();
				PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
				return p != null && p.isShowing();
			});
			View picker = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
			if (i == 0) {
				// 东莞市 has no districts and 台湾省 no cities: the wheels pass them and stay in line.
				WheelView provinces = picker.findViewById(R.id.options1);
				((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(2);
				provinces.setCurrentItem(2);
				// The city wheel is moved before the province wheel turns twice, so the province
				// changes must bring the lower wheels back into line; the joined text after the
				// loop shows where they landed.
				provinces.setCurrentItem(1);
			}
			picker.findViewById(R.id.btnSubmit).performClick();
		}
		// The three picked values are shown as one joined text in the form.
		assertTrue(findText(form, "浙江省杭州市上城区") != null);
		press(form, "《合作协议》");
		Dialog protocol = ShadowDialog.getLatestDialog();
		assertEquals(Backend.BASE + "htm/CooperativeAgreement.htm", shadowOf((WebView) protocol.findViewById(R.id.webView_serviceDetail)).getLastLoadedUrl());
		protocol.findViewById(R.id.button_serviceDetail_Confirm).performClick();
		press(form, "提交");
		// The backend records each join-in application; exactly one is expected.
		waitFor(() -> server.aunts().size() == 1);
		// The phone from the form reaches the backend under the key "Mobile".
		assertTrue(server.aunts().toString().contains("\"Mobile\":\"13900001111\""));
		waitFor(() -> "提交成功，我们会尽快与您联系".equals(lastToast()));
	}

	@Test
	public void serviceDescriptionAndLifeEncyclopedia() {
		FragmentActivity a = launch(PHONE);
		click(a, R.id.first_install);
		click(a, R.id.Install_Floor_ShowDetail);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		// The service detail dialog shows the installation description page from the backend.
		assertEquals(Backend.BASE + "htm/dbazdes.htm", shadowOf((WebView) detail.findViewById(R.id.webView_serviceDetail)).getLastLoadedUrl());
		detail.findViewById(R.id.button_serviceDetail_Confirm).performClick();
		a.getSupportFragmentManager().popBackStackImmediate();
		tab(a, 3);
		click(a, R.id.pc_encyclopedia);
		LiveEncyclopediaFragment news = screen(a, LiveEncyclopediaFragment.class);
		ViewPager top = (ViewPager) news.getView().findViewById(R.id.live_viewpager);
		ListView list = (ListView) news.getView().findViewById(R.id.livelistview);
		waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == 2);
		// The encyclopedia fills two lists from replies: two top pages and five articles.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		tapRow(list, 3);
		LiveWebFragment article = screen(a, LiveWebFragment.class);
		// Row 3 opens the article page `news3.htm`.
		assertEquals(Backend.BASE + "htm/news3.htm", shadowOf((WebView) article.getView().findViewById(R.id.adgao1)).getLastLoadedUrl());
		click(a, R.id.dotheshared);
	}

	@Test
	public void morePageAgreementAboutAndFeedback() {
		FragmentActivity a = launch(PHONE);
		tab(a, 3);
		click(a, R.id.pc_more);
		click(a, R.id.personxy);
		ClientAgreementFragment agreement = screen(a, ClientAgreementFragment.class);
		// The agreement and the about page share `ClientAgreementFragment`; the title and loaded
		// page tell them apart.
		assertEquals("用户协议", text(agreement, R.id.back_title).toString());
		assertEquals(Backend.BASE + "htm/clientagreement.htm", shadowOf((WebView) agreement.getView().findViewById(R.id.webview)).getLastLoadedUrl());
		a.getSupportFragmentManager().popBackStackImmediate();
		click(a, R.id.witchmine);
		ClientAgreementFragment about = screen(a, ClientAgreementFragment.class);
		assertEquals("关于助家", text(about, R.id.back_title).toString());
		assertEquals(Backend.BASE + "htm/AboutUs.htm", shadowOf((WebView) about.getView().findViewById(R.id.webview)).getLastLoadedUrl());
		a.getSupportFragmentManager().popBackStackImmediate();
		click(a, R.id.question);
		View feedback = screen(a, Toquestionfragment.class).getView();
		click(a, R.id.tijiao);
		// Empty feedback is refused on the spot, with no request.
		assertEquals("评价内容不能为空", lastToast());
		enter(feedback, "请输入您遇到的问题或建议", "师傅很准时");
		click(a, R.id.tijiao);
		waitFor(() -> server.ideas().size() == 1);
		assertTrue(server.ideas().toString().contains("\"IdeaContent\":\"师傅很准时\""));
		waitFor(() -> "反馈成功".equals(lastToast()));
	}

	@Test
	public void updateCheckOffersANewerVersionAndKnowsTheSameOne() {
		FragmentActivity a = launch(PHONE);
		tab(a, 3);
		click(a, R.id.pc_more);
		screen(a, PcMoreItemFragment.class);
		click(a, R.id.toupdate);
		waitFor(() -> "已经是最新版本".equals(lastToast()));
		// Raising the backend's APK version above the app's own 12 makes the next check offer an
		// upgrade.
		server.setApkVersion("13");
		click(a, R.id.toupdate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否从当前版本号12升级到版本号13", shadowOf(offer).getMessage().toString());
		// Accepting the offer must not throw; what follows is not checked.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	// ---------------------------------------------------------------- helpers

	/** Taps banner page index as a user would after it scrolls in. */
	static void banner(FirstFragment home, ViewPager pager, int index) throws Exception {
		// Without smooth scrolling the page turns at once, and `idle` lets the pager settle before
		// the tap.
		pager.setCurrentItem(index, false);
		idle();
		// The banner views are read from `FirstFragment`'s private `advPics` by reflection;
		// renaming that field makes this throw `NoSuchFieldException`.
		java.lang.reflect.Field f = FirstFragment.class.getDeclaredField("advPics");
		f.setAccessible(true);
		((List<View>) f.get(home)).get(index).performClick();
		idle();
	}
}

/*
 * Books each kind of service from the home page up to the settle screen, then pays with the
 * balance, Alipay and WeChat. start signs in and saves an address. home clears the back stack and
 * opens a service. Each test fills the service's own form. timeAddressCommit chooses a time and
 * the first address and submits. settleScreenShows passes the service protocol when it appears and
 * checks the order on screen and in the backend.
 */
package com.fenrorex.househelperclient;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HouseKeepMainFragment;
import com.fenrorex.househelperclient.FragmentUtil.InstallCatalogueFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed.OrderSettledSucceedFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevelOrderCommit2Fragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferCommitOrder.SpecialOfferCommitOrderFragment;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferFragment;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Booking each service from the home page, up to the settle screen. */
public class BookingJobTest extends BookingSteps {
	/** Signs in and saves one service address, as the address editor saves it. */
	private void start() {
		// The saved address becomes the first row of the address list that timeAddressCommit taps.
		a = launch("13800000020");
		saveAddress("440304", "13800000021");
	}

	private void home(int entry, String service) {
		// Every back-stack entry is popped, with a pause after each, so the entry buttons of the
		// home page are showing before the click.
		while (a.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			a.onBackPressed();
			idle();
		}
		click(a.findViewById(entry));
		// The house-work entry opens HouseKeepMainFragment and any other entry opens the install
		// catalogue; with a null service the caller picks the catalogue row itself.
		waitTop(entry == R.id.first_house_work ? HouseKeepMainFragment.class : InstallCatalogueFragment.class);
		if (service != null) tap(service);
		idle();
	}

	/** Picks the time (wheel positions, none: as the picker opens) and the first address, and submits. */
	private void timeAddressCommit(int... time) {
		tap("服务时间");
		// With no arguments the picker is confirmed on the values it opens with.
		pick(time);
		tap("服务地址");
		waitTop(ServiceAddressListFragment.class);
		// The list fills from the backend, so tapping row 0 has to wait until rows exist.
		waitFor(() -> rows(list(screen())) > 0);
		tapRow(list(screen()), 0);
		waitFor(() -> !(top(a) instanceof ServiceAddressListFragment));
		tap("提交订单");
	}

	/** After a submit: the protocol on a first order, then the settle screen shows the new order, unpaid, at amount. */
	private void settleScreenShows(String amount) {
		// Whether the protocol page comes first depends on the order, so either screen is accepted
		// before the checkbox is ticked.
		waitFor(() -> top(a) instanceof ServiceProtocolFragment || top(a) instanceof OrderSettledFragment);
		if (top(a) instanceof ServiceProtocolFragment) {
			click(screen().findViewById(R.id.checkBox_isAgreeServiceProtocol));
			tap("下一步");
		}
		waitTop(OrderSettledFragment.class);
		// The code is read from the shared order info set by the submit. "发布需求" in the backend
		// means the order is still unpaid.
		String code = ObjectCommitOrderInfo.sharedInstance().orderCode;
		waitText(code);
		assertEquals("发布需求", server.orderState(code));
		assertNotNull(amount, findText(screen(), amount));
	}

	@Test
	public void hourlyWorker() {
		start();
		home(R.id.first_house_work, "钟点工");
		waitFor(() -> rows(list(screen())) == 2);
		assertNotNull(findText(screen(), "70.00"));
		tap("提交订单");
		// Submitting before a time is chosen is refused with a toast, and nothing is sent.
		assertEquals("请选择服务时间！", lastToast());
		tap("备注");
		waitTop(ServiceNoteFragment.class);
		type(0, "请带拖把");
		assertTrue(findText(screen(), "保存").isEnabled());
		tap("保存");
		waitText("请带拖把");
		// One ＋ before the time is picked makes 3 hours, so 18:00 ends at 21:00 and is refused.
		tap("＋");
		timeAddressCommit(1, 10, 0); // 18:00 for 3 hours
		assertEquals("您的服务结束时间超过了晚上8点,请重新选择服务时间", lastToast());
		for (int i = 0; i < 3; i++) tap("＋"); // 6 hours end at midnight, on the next day
		// Toasts are cleared so the assertion below can only pass on a new refusal toast.
		ShadowToast.reset();
		tap("提交订单");
		assertEquals("您的服务结束时间超过了晚上8点,请重新选择服务时间", lastToast());
		// Four － take 6 hours down to 2, so 18:00 ends at 20:00, which is accepted.
		for (int i = 0; i < 4; i++) tap("－");
		tap("提交订单");
		settleScreenShows("70.00");
	}

	@Test
	public void specialServicesPackageAndFloor() {
		start();
		home(R.id.first_house_work, "卫生间保养"); // fixed price, by count
		waitText("120.00");
		// One ＋ makes two units at 120.00, giving the 240.00 checked after the submit.
		tap("＋");
		timeAddressCommit();
		settleScreenShows("240.00");

		home(R.id.first_house_work, "开荒保洁"); // changed method: by the hour or by area
		waitFor(() -> rows(list(screen())) == 2);
		tapRow(list(screen()), 1);
		tap("选择服务面积");
		pick(1, 0, 0);
		timeAddressCommit();
		settleScreenShows("600.00");

		home(R.id.first_house_work, "石材保养"); // changed price by area
		waitFor(() -> rows(list(screen())) == 2);
		tap("选择服务面积");
		pick(0, 5, 0);
		timeAddressCommit();
		settleScreenShows("600.00");

		home(R.id.first_house_work, "沙发清洗"); // changed price by count
		waitFor(() -> rows(list(screen())) == 2);
		tapRow(list(screen()), 1);
		tap("＋");
		timeAddressCommit();
		settleScreenShows("160.00");

		home(R.id.first_house_work, "普通保洁"); // a package
		waitText("90平米以下");
		tap("选择服务面积");
		pick(1, 0, 0);
		timeAddressCommit();
		settleScreenShows("238.00");

		home(R.id.first_install, null); // floor installation
		// The install catalogue has no named service rows to tap, so its first row is clicked by
		// id.
		click(screen().findViewById(R.id.install_row0));
		waitFor(() -> rows(list(screen())) == 2);
		tapRow(list(screen()), 1);
		tap("选择服务面积");
		pick(0, 2, 0);
		timeAddressCommit();
		settleScreenShows("560.00");
	}

	@Test
	public void secondLevelWithShoppingCart() {
		start();
		// Each form gives the entry button, then either a service name for home or an install row
		// id to click, and the expected amount.
		Object[][] forms = {{R.id.first_house_work, "家电清洗", "80.00"}, {R.id.first_house_work, "充氟利昂", "150.00"},
				{R.id.first_install, R.id.install_row1, "80.00"}, {R.id.first_install, R.id.install_row2, "80.00"}}; // 60.00, raised to the minimum visit fee
		for (Object[] f : forms) {
			home((Integer) f[0], f[1] instanceof String ? (String) f[1] : null);
			if (f[1] instanceof Integer) click(screen().findViewById((Integer) f[1]));
			waitFor(() -> rows(list(screen())) > 0);
			AbsListView services = list(screen());
			// The row view comes straight from the adapter, so clicks on its checkbox and sub-item
			// button reach its listeners without a laid-out list.
			View row = services.getAdapter().getView(0, null, services);
			click(row.findViewById(R.id.checkbox_IsHasSubItems));
			ListView sub = (ListView) row.findViewById(R.id.listView_servicesubitemlist);
			click(sub.getAdapter().getView(0, null, sub).findViewById(R.id.imageButton_ServiceItemAdd));
			tap("购物车");
			// After a single add the cart popup lists exactly one item.
			assertEquals(1, rows(list(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())));
			tap("购物车"); // closes it
			tap("下一步");
			waitTop(SecondLevelOrderCommit2Fragment.class);
			timeAddressCommit();
			settleScreenShows((String) f[2]);
		}
	}

	@Test
	public void specialOfferWithCountdown() {
		start();
		click(a.findViewById(R.id.tab2));
		Fragment page = null;
		// The tab's page is searched for among all fragments, because it need not be on top.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof SpecialOfferFragment) page = f;
		View offers = page.getView();
		waitFor(() -> rows(list(offers)) == 3);
		ViewGroup countdown = (ViewGroup) findText(offers, "距离本场结束还剩").getParent();
		String left = text(countdown);
		long later = new java.util.Date().getTime() + 1100; // the countdown reads the real clock
		waitFor(() -> new java.util.Date().getTime() > later);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next tick
		// After more than a second of real time and a one-second looper advance, the countdown
		// must show a new value.
		assertNotEquals(left, text(countdown));
		tapRow(list(offers), 0); // 钟点工特惠, 29.00 an hour, 2 hours at least
		waitTop(SpecialOfferCommitOrderFragment.class);
		timeAddressCommit();
		// 29.00 for the minimum of 2 hours gives 58.00.
		settleScreenShows("58.00");
	}

	/** An hourly order settled with a red packet chosen in the dialog, paid from the balance. */
	@Test
	public void settleWithRedPacketAndBalance() {
		start();
		home(R.id.first_house_work, "钟点工");
		waitFor(() -> rows(list(screen())) == 2);
		timeAddressCommit(1, 0, 0);
		settleScreenShows("70.00");
		String code = ObjectCommitOrderInfo.sharedInstance().orderCode;
		waitText("服务完成后如需增项，请与阿姨确认后在订单详情中补付。");
		// 70.00 less the 10.00 packet gives 60.00; choosing the 5.00 packet below gives 65.00.
		waitText("60.00"); // the 10.00 packet chosen by default
		tap("红包");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tapRow(list(dialog), 1); // the 5.00 packet instead
		click(findText(dialog, "确定"));
		waitText("65.00");
		tap("余额支付");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_BalancePay));
		waitTop(OrderSettledSucceedFragment.class);
		waitText(code);
		// The backend balance is read after the 65.00 balance payment.
		assertEquals("235.00", server.balance("13800000020"));
		// Paying moves the order out of the unpaid state.
		assertNotEquals("发布需求", server.orderState(code));
	}

	/**
	 * Alipay and WeChat (billing services) answer unpaid: Alipay says so; WeChat gets the PayReq
	 * built from the backend's prepay for the order's code and amount. The order stays unpaid.
	 */
	@Test
	public void aliPayAndWeChatAnswerUnpaid() {
		start();
		home(R.id.first_house_work, "钟点工");
		waitFor(() -> rows(list(screen())) == 2);
		timeAddressCommit(1, 0, 0);
		settleScreenShows("70.00");
		tap("支付宝支付");
		waitFor(() -> "支付失败".equals(lastToast()));
		// A failed Alipay payment leaves the app on the settle screen with the order unpaid.
		assertTrue(top(a) instanceof OrderSettledFragment);
		String code = ObjectCommitOrderInfo.sharedInstance().orderCode;
		assertEquals("发布需求", server.orderState(code));

		Fragment settle = top(a);
		tap("微信支付");
		// The backend must record a 60.00 prepay for this code, and the fragment must hold a
		// PayReq in its req field.
		waitFor(() -> "60.00".equals(server.prepay(code)) && WorkerSteps.field(settle, "req") != null);
		// The prepay id must begin with "wx" followed by the order code.
		assertTrue(((PayReq) WorkerSteps.field(settle, "req")).prepayId.startsWith("wx" + code));
		assertTrue(top(a) instanceof OrderSettledFragment);
		assertEquals("发布需求", server.orderState(code));
	}

	/**
	 * Joins the text of the group's direct TextView children, so the countdown can be compared as
	 * one string before and after a tick.
	 */
	private static String text(ViewGroup g) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++)
			if (g.getChildAt(i) instanceof TextView) b.append(((TextView) g.getChildAt(i)).getText());
		return b.toString();
	}
}

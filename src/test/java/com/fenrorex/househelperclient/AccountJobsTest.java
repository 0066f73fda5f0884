/*
 * Robolectric tests that drive the app's screens against the Backend test server. Each test
 * launches the activity with PHONE (or with null), taps tabs and rows, and waits for lists, texts
 * or toasts, checking server state where it matters. paidOrder builds data by sending AddOrder,
 * GetEnableHBList and PayBalance straight to the backend through post, encrypted, and signed where
 * asked, with the app's own Sec bean. click, screen and find search the fragment manager for the
 * view or screen the test needs; find also walks into child managers.
 */
package com.fenrorex.househelperclient;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.FragmentUtil.MessageFragment;
import com.fenrorex.househelperclient.FragmentUtil.MoneyDatileFragment;
import com.fenrorex.househelperclient.FragmentUtil.NowredpageFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderdetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.OldrenpagerFragment;
import com.fenrorex.househelperclient.FragmentUtil.RechargeFragment;
import com.fenrorex.househelperclient.FragmentUtil.RechargetopayFragment;
import com.fenrorex.househelperclient.FragmentUtil.RedShardFragment;
import com.fenrorex.househelperclient.FragmentUtil.RedpageFragment;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferFragment;
import com.fenrorex.househelperclient.FragmentUtil.login.QuickLoginFragment;
import com.fenrorex.househelperclient.FragmentUtil.TransactionFragment;
import com.fenrorex.househelperclient.FragmentUtil.UserMessageFragment;
import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;
import com.fenrorex.househelperclient.Util.Fixed;
import com.fenrorex.househelperclient.Util.Sec;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Balance, recharge, red packets, messages, push registration. An XListView's
 * adapter counts its header and footer rows too.
 */
public class AccountJobsTest extends AppTest {
	/**
	 * The account whose balance, red packets and messages the assertions expect.
	 */
	static final String PHONE = "13800001212";

	@Test
	public void balanceHistoryTransactionsAndOneTransaction() {
		FragmentActivity a = launch(PHONE);
		// The order is paid before any screen opens, so the balance and the history lists already
		// include it.
		String order = paidOrder();
		tab(a, 3);
		click(a, R.id.pc_balance);
		UserMessageFragment account = screen(a, UserMessageFragment.class);
		// 235.00 is the 300.00 balance, the amount the recharge test finds untouched, minus the
		// 65.00 that paidOrder took from it.
		waitFor(() -> "235.00".contentEquals(text(account, R.id.money111)));
		ListView history = (ListView) account.getView().findViewById(R.id.userlistview);
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 4);
		click(a, R.id.jiaoyim);
		TransactionFragment trades = screen(a, TransactionFragment.class);
		ListView list = (ListView) trades.getView().findViewById(R.id.translistview1);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 1 is the first entry after a header row at 0; it should open the detail of the
		// order from paidOrder.
		tapRow(list, 1);
		MoneyDatileFragment detail = screen(a, MoneyDatileFragment.class);
		waitFor(() -> order.contentEquals(text(detail, R.id.bianhao)));
		// These are the two parts of paidOrder's paymoney: 65.00 from the balance and 5.00 from
		// the red packet.
		assertEquals("65.00", text(detail, R.id.yuan22ww).toString());
		assertEquals("5.00", text(detail, R.id.yuan22).toString());
	}

	@Test
	public void rechargePackagesCheckedThenAlipayAnswersUnpaid() {
		FragmentActivity a = launch(PHONE);
		tab(a, 3);
		click(a, R.id.pc_balance);
		click(a, R.id.nowtochongzhi);
		ListView packages = (ListView) screen(a, RechargeFragment.class).getView().findViewById(R.id.rechargelistview);
		waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 4);
		// Position 2 is the package costing 300.00, which the pay page shows as ¥300.00.
		tapRow(packages, 2);
		RechargetopayFragment pay = screen(a, RechargetopayFragment.class);
		assertEquals("¥300.00", text(pay, R.id.paymoney).toString());
		click(a, R.id.topayclick);
		// The payment ends unpaid here, with the toast 支付失败, and the server balance stays at
		// 300.00.
		waitFor(() -> "支付失败".equals(lastToast()));
		assertEquals("300.00", server.balance(PHONE));
		// The same pay page from the "预购充值" special offer.
		a.getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Tab index 2 is the special-offer list.
		tab(a, 2);
		AbsListView offers = list(screen(a, SpecialOfferFragment.class).getView());
		waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
		// Position 2 is the 100.00 prepaid offer, which opens the same RechargetopayFragment.
		tapRow(offers, 2);
		RechargetopayFragment offer = screen(a, RechargetopayFragment.class);
		assertEquals("¥100.00", text(offer, R.id.paymoney).toString());
		// The back title shows which entry opened the pay page.
		assertEquals("预购充值", text(offer, R.id.back_title).toString());
	}

	@Test
	public void redPacketsUsableUsedAndShared() {
		FragmentActivity a = launch(PHONE);
		// paidOrder spends the 5.00 packet, so the used list holds a row with oldmoney 5.
		paidOrder();
		tab(a, 3);
		click(a, R.id.pc_redpage);
		screen(a, RedpageFragment.class);
		ListView usable = (ListView) screen(a, NowredpageFragment.class).getView().findViewById(R.id.redpagelistview);
		waitFor(() -> usable.getAdapter() != null && usable.getAdapter().getCount() == 3);
		click(a, R.id.oldredpage);
		ListView used = (ListView) screen(a, OldrenpagerFragment.class).getView().findViewById(R.id.oldredpagelistview);
		waitFor(() -> used.getAdapter() != null && used.getAdapter().getCount() == 3);
		// getView(1) builds row 1 straight from the adapter, whether or not that row is on screen.
		assertEquals("5", ((TextView) used.getAdapter().getView(1, null, used).findViewById(R.id.oldmoney)).getText().toString());
		click(a, R.id.fengxiang);
		RedShardFragment share = screen(a, RedShardFragment.class);
		WebView web = (WebView) share.getView().findViewById(R.id.redwebview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertSignedInPage(Backend.BASE + "htm/hbshare.htm", shadowOf(web).getLastLoadedUrl());
		// Taps the share button; no assertion follows it, so only an exception would fail the test
		// here.
		click(a, R.id.fengxiang1);
	}

	@Test
	public void messageCentreOpensRowsByTypeAndDeletes() {
		FragmentActivity a = launch(PHONE);
		String order = paidOrder();
		// The order is finished on the server before the message centre opens, so its messages are
		// in the list.
		server.finishOrder(order);
		tab(a, 3);
		click(a, R.id.pc_message);
		MessageFragment messages = screen(a, MessageFragment.class);
		ListView list = (ListView) messages.getView().findViewById(R.id.messlistview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		// Positions 1, 2 and 3 open, in turn, an order detail, a money detail and the balance
		// page, one route for each message type.
		tapRow(list, 1);
		OrderdetailFragment detail = screen(a, OrderdetailFragment.class);
		assertEquals(order, detail.getArguments().getString("code"));
		waitFor(() -> findText(detail.getView(), order) != null); // read before leaving it
		// Popping returns to the message list, so the same list object can be tapped again.
		a.getSupportFragmentManager().popBackStackImmediate();
		tapRow(list, 2);
		waitFor(() -> order.contentEquals(text(screen(a, MoneyDatileFragment.class), R.id.bianhao)));
		a.getSupportFragmentManager().popBackStackImmediate();
		tapRow(list, 3);
		screen(a, UserMessageFragment.class);
		a.getSupportFragmentManager().popBackStackImmediate();
		// In edit mode with nothing ticked, deleting must refuse with 至少选择一条.
		click(a, R.id.wiledo);
		click(a, R.id.deleteold);
		assertEquals("至少选择一条", lastToast());
		// Ticks the box in a row view that the adapter builds, not in one on screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.checkb1).performClick();
		click(a, R.id.deleteold);
		waitFor(() -> "删除成功".equals(lastToast()));
		// One message fewer after the delete, 5 down to 4.
		waitFor(() -> list.getAdapter().getCount() == 4);
	}

	@Test
	public void pushOpensTheMessageCentre() {
		// a message, delivered to the app's receiver as the push service delivers it
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("payload", "MessageCenter"));
		// Lets the receiver run, so the payload is stored under "getui" before the launch.
		idle();
		FragmentActivity a = launch(PHONE);
		// With that payload stored, the app opens straight onto MessageFragment.
		ListView list = (ListView) screen(a, MessageFragment.class).getView().findViewById(R.id.messlistview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Once used, the payload is overwritten with "", not removed, so it will not open the
		// message centre again.
		assertEquals("", SharedPreferencesUtils.getString(a, "getui", null));
	}

	@Test
	public void loginRegistersThePushClientId() {
		// Launched with null, and the login below goes through the quick-login screen.
		FragmentActivity a = launch(null);
		String clientId = SharedPreferencesUtils.getString(a, "clientid", "");
		assertNotEquals("", clientId); // given by the push service at the start
		tab(a, 3);
		click(a, R.id.pc_phone);
		View login = screen(a, QuickLoginFragment.class).getView();
		enter(login, "请输入手机号码", PHONE);
		click(a, R.id.get_auth_code);
		// Waits for the server to issue a code for PHONE before typing it in.
		waitFor(() -> server.authCode(PHONE) != null);
		enter(login, "请输入验证码", server.authCode(PHONE));
		press(login, "登录");
		// The backend maps each push client id to a phone; the test waits until the login has sent
		// this device's id.
		waitFor(() -> PHONE.equals(server.pushRegistrations().get(clientId)));
	}

	// ---------------------------------------------------------------- helpers

	/** An order for two hours of 钟点工 (70.00) paid with the 5.00 red packet and the balance, sent as the app sends them. */
	String paidOrder() {
		JsonObject add = new JsonObject();
		add.addProperty("action", "AddOrder");
		add.addProperty("token", token());
		JsonArray items = new JsonArray();
		JsonObject item = new JsonObject();
		// ServiceContent "0" with a count of 2 is the two hours of 钟点工.
		item.addProperty("ServiceContent", "0");
		item.addProperty("ServiceCount", "2");
		items.add(item);
		add.add("ContentList", items);
		// ServiceTime is in seconds since the epoch, one day (86400 s) from now.
		add.addProperty("ServiceTime", String.valueOf(new java.util.Date().getTime() / 1000 + 86400));
		add.addProperty("ClientAddress", "深南大道1号");
		add.addProperty("ClientMobile", PHONE);
		// AddOrder is sent unsigned; its reply carries the new OrderCode.
		String code = post("ClientOrderHandler", add, false).get("OrderCode").getAsString();
		JsonObject packets = new JsonObject();
		packets.addProperty("action", "GetEnableHBList");
		packets.addProperty("token", token());
		String packet = "";
		// Keeps the code of the last usable packet worth 5.00; if there is none, packet stays
		// empty.
		for (com.google.gson.JsonElement e : post("InfoClientHandler", packets, true).getAsJsonArray("rows"))
			if (e.getAsJsonObject().get("HBMoney").getAsString().equals("5.00")) packet = e.getAsJsonObject().get("HBCode").getAsString();
		JsonObject pay = new JsonObject();
		pay.addProperty("action", "PayBalance");
		pay.addProperty("token", token());
		pay.addProperty("ordercode", code);
		// paymode, paymoney and paysn are parallel comma lists: 65.00 by mode 12 with sn 0, and
		// 5.00 by mode 15 with the packet code, together 70.00, the order total.
		pay.addProperty("paymode", "12,15");
		pay.addProperty("paymoney", "65.00,5.00");
		pay.addProperty("paysn", "0," + packet);
		assertEquals("0", post("ClientOrderHandler", pay, true).get("errorCode").getAsString());
		return code;
	}

	/** url is page with the query the app adds for a signed-in web page: Base64 phone, encrypted token, device id. */
	static void assertSignedInPage(String page, String url) {
		Uri uri = Uri.parse(url);
		// The part before '?' must equal the page exactly.
		assertEquals(page, url.substring(0, url.indexOf('?')));
		assertEquals(Base64.encodeToString(PHONE.getBytes(), Base64.NO_WRAP), uri.getQueryParameter("account"));
		// The token parameter must decrypt with the same Sec bean to the stored token.
		assertEquals(token(), ((Sec) BeanContainer.getInstance().getBean("Sec")).decrypt(uri.getQueryParameter("token")));
		// 32 characters is the length of an MD5 hex digest.
		assertEquals(32, uri.getQueryParameter("uuid").length());
	}

	static String token() {
		// Reads the token that login stored in the app's preferences file; mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Fixed.FixedSharedPreferencesKey, 0).getString("token", "");
	}

	/** An encrypted request to the backend (signed when sign is set), and its reply. */
	static JsonObject post(String handler, JsonObject body, boolean sign) {
		// Uses the app's own Sec bean, so the request is encrypted exactly as the app encrypts it.
		Sec sec = (Sec) BeanContainer.getInstance().getBean("Sec");
		if (sign) {
			// Every body field is copied into the regul map and its MD5 is added as sign.
			// getAsString works only on primitives (or a one-element array of one), so a body with
			// object fields, such as AddOrder's ContentList, cannot be signed here.
			Map<String, Object> map = sec.getRegulMap();
			body.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
			body.addProperty("sign", sec.getMD5FromMap(map));
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + handler + ".ashx").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				// The body sent is the hex text of the encrypted JSON.
				out.write(sec.encrypt(body.toString()).getBytes(StandardCharsets.UTF_8));
			}
			// The reply is parsed as plain JSON, with no decryption.
			return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (java.io.IOException e) {
			// A network failure fails the test.
			throw new AssertionError(e);
		}
	}

	static void tab(FragmentActivity a, int index) {
		// Index 0 to 3 maps to tab0 to tab3; any other index throws
		// ArrayIndexOutOfBoundsException.
		int[] tabs = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3};
		a.findViewById(tabs[index]).performClick();
		idle();
	}

	/** Taps the visible view id of the screen on top. */
	static void click(FragmentActivity a, int id) {
		View v = null;
		// Only top-level fragments are searched, and the last one in the manager's list with the
		// id shown wins.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.getView() != null && f.getView().findViewById(id) != null && f.getView().findViewById(id).isShown())
				v = f.getView().findViewById(id);
		// The error names the id by its resource entry name.
		if (v == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
		v.performClick();
		idle();
	}


	/** Waits for a screen of type c to show, and returns it. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T screen(FragmentActivity a, Class<T> c) {
		Fragment[] found = new Fragment[1];
		// The one-element array lets the lambda hand the found fragment out.
		waitFor(() -> (found[0] = find(a.getSupportFragmentManager(), c)) != null);
		return (T) found[0];
	}

	static Fragment find(android.support.v4.app.FragmentManager fm, Class<?> c) {
		Fragment found = null;
		for (Fragment f : fm.getFragments()) {
			// Only fragments with a view count, and a later match, including one in a child
			// manager, replaces an earlier one.
			if (c.isInstance(f) && f.getView() != null) found = f;
			// A fragment with no host is not attached, so its child manager is skipped.
			Fragment child = f.getHost() == null ? null : find(f.getChildFragmentManager(), c);
			if (child != null) found = child;
		}
		return found;
	}


	static CharSequence text(Fragment f, int id) {
		// The view must exist and be a TextView; otherwise this throws a NullPointerException or a
		// ClassCastException.
		return ((TextView) f.getView().findViewById(id)).getText();
	}
}

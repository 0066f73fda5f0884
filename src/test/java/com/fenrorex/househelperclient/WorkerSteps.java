package com.fenrorex.househelperclient;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenrorex.househelperclient.FragmentUtil.BaiduMapFragment;
import com.fenrorex.househelperclient.FragmentUtil.BookFirstFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed.OrderSettledSucceedFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.ServiceProtocol.ServiceProtocolFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressDetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressModifyFragment;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Steps of the worker job tests: the map and its markers, and booking the nearest worker from it. */
public abstract class WorkerSteps extends BookingSteps {
	static final String PHONE = "13800000011";

	/** Books the nearest worker (王秀英), as bookWorker books. */
	String bookNearestWorker() {
		return bookWorker(WANG, "王秀英");
	}

	/**
	 * From the map, books the worker at the point for the first free slot (at a new address the
	 * first time) and stops on the settling screen; returns the order code.
	 */
	String bookWorker(LatLng at, String name) {
		openMap();
		tapMarker(map(a), marker(map(a), at));
		click(screen().findViewById(R.id.imageButton_map_commitorder));
		waitTop(BookFirstFragment.class);
		waitText(name);
		click(screen().findViewById(R.id.assign_commitorder));
		assertEquals("请选择服务时间！", lastToast());
		click(screen().findViewById(R.id.assign_choose_time));
		pick();
		return commitBooking();
	}

	/** On the booking form with a time: an address (a new one the first time), then the order, up to the settling screen; returns the order code. */
	String commitBooking() {
		if (findText(screen(), "请选择服务地址") != null) addAddress();
		click(screen().findViewById(R.id.assign_commitorder));
		waitFor(() -> top(a) instanceof ServiceProtocolFragment || top(a) instanceof OrderSettledFragment);
		if (top(a) instanceof ServiceProtocolFragment) {
			click(screen().findViewById(R.id.checkBox_isAgreeServiceProtocol));
			click(screen().findViewById(R.id.button_NextStep));
		}
		waitTop(OrderSettledFragment.class);
		waitText("余额支付");
		return com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo.sharedInstance().orderCode;
	}

	/** On the settling screen: pays from the balance and waits for the success screen. */
	void payFromBalance() {
		waitTop(OrderSettledFragment.class);
		waitText("余额支付");
		tap("余额支付");
		Dialog pay = ShadowDialog.getLatestDialog();
		click(pay.findViewById(R.id.button_BalancePay));
		waitTop(OrderSettledSucceedFragment.class);
	}

	/**
	 * Lets the requests the screens delay by a second finish against this test's server: one sent
	 * after the next test's reset would carry a stale token, and its answer would sign the next
	 * test out (the sign-in state is an app singleton).
	 */
	@After
	public void settle() {
		long end = new java.util.Date().getTime() + 1500;
		waitFor(() -> new java.util.Date().getTime() > end);
	}

	/** From the booking form: a new address at 深圳会展中心, picked for the order. */
	void addAddress() {
		click(screen().findViewById(R.id.assign_add_serviceaddress));
		waitTop(ServiceAddressListFragment.class);
		tap("新增地址");
		waitTop(ServiceAddressModifyFragment.class);
		openPicker("所在地区");
		pick(0, 0, 0);
		tapNext("详细地址");
		waitTop(ServiceAddressDetailFragment.class);
		type(0, "会展");
		waitFor(() -> rows(list(screen())) > 0);
		tapRow(list(screen()), 0);
		waitTop(ServiceAddressModifyFragment.class);
		type(0, "3栋201");
		type(1, "张三");
		type(2, PHONE);
		tap("保存");
		waitTop(ServiceAddressListFragment.class);
		waitText("张三");
		tapRow(list(screen()), 0);
		waitTop(BookFirstFragment.class);
		waitText("张三 " + PHONE);
	}

	/** Row pos of the list as its adapter draws it (rows below the screen's fold included). */
	static View row(AbsListView l, int pos) {
		return l.getAdapter().getView(pos, null, l);
	}

	/** 王秀英's place: the nearest house worker to the located position. */
	static final LatLng WANG = new LatLng(22.5450, 114.0600);
	static final LatLng LI = new LatLng(22.5400, 114.0520);

	/**
	 * Signs in (once), opens the map from the home page, re-centres it on the located position once
	 * the service city it starts on has loaded (定位 sends nothing while a worker request is pending)
	 * and waits for 王秀英's marker among the nearby workers.
	 */
	View openMap() {
		if (a == null) a = launch(PHONE);
		click(a.findViewById(R.id.map_host));
		waitTop(BaiduMapFragment.class);
		waitLoaded();
		click(screen().findViewById(R.id.location_mine));
		waitWorkers();
		return screen();
	}

	/** Waits for the map's title and the answer to its worker request. */
	void waitLoaded() {
		TextView title = screen().findViewById(R.id.map_title_content);
		waitFor(() -> title.length() > 0 && !(Boolean) field(top(a), "mHttpProcess"));
	}

	/** Waits for the answer to the map's last worker request (a later one would clear a selection) and 王秀英's marker. */
	void waitWorkers() {
		waitFor(() -> !(Boolean) field(top(a), "mHttpProcess") && marker(map(a), WANG) != null);
	}

	/** The marker at the point, or null. */
	static Object marker(MapView map, LatLng at) {
		for (Object m : markers(map)) {
			LatLng p = (LatLng) field(m, "mPosition");
			if (p.latitude == at.latitude && p.longitude == at.longitude) return m;
		}
		return null;
	}

	static MapView map(FragmentActivity a) {
		return a.findViewById(R.id.bmapView);
	}

	@SuppressWarnings("unchecked")
	static List<Object> markers(MapView map) {
		if (map == null) return java.util.Collections.emptyList();
		return (List<Object>) field(field(map, "mMap"), "mMarkers");
	}

	/** Taps the view at the marker's point, from the map status as the stand-in keeps it. */
	static void tapMarker(MapView map, Object marker) {
		Object baidu = field(map, "mMap");
		Object status = field(baidu, "mStatus");
		LatLng centre = (LatLng) field(status, "target");
		float zoom = (Float) field(status, "zoom");
		LatLng p = (LatLng) field(marker, "mPosition");
		double[] c = world(centre, zoom), w = world(p, zoom);
		float x = (float) (w[0] - c[0] + map.getWidth() / 2f), y = (float) (w[1] - c[1] + map.getHeight() / 2f);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static double[] world(LatLng p, float zoom) {
		double size = 256 * Math.pow(2, zoom), sin = Math.sin(Math.toRadians(p.latitude));
		return new double[] {(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
	}

	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

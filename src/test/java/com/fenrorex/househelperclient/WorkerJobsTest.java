package com.fenrorex.househelperclient;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.FragmentUtil.BaiduMapAddressFragment;
import com.fenrorex.househelperclient.FragmentUtil.BaiduMapFragment;
import com.fenrorex.househelperclient.FragmentUtil.BookFirstFragment;
import com.fenrorex.househelperclient.FragmentUtil.InToWorkerFragment;
import com.fenrorex.househelperclient.FragmentUtil.OldWorkerFragment;
import com.fenrorex.househelperclient.FragmentUtil.WorkerDetailInfoFragmnet;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Model.ModelServiceCity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Nearby workers on the map, my workers and the worker detail, booking a chosen worker. */
public class WorkerJobsTest extends WorkerSteps {
	@Test
	public void nearbyWorkersOnTheMap() {
		// a first run: the map opens on the service city saved by default, 杭州市
		a = launch(PHONE);
		waitFor(() -> { // saved at the next located position, a second on
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return ModelServiceCity.getInstance(a).getCurrentServiceCity() != null;
		});
		click(a.findViewById(R.id.map_host));
		waitTop(BaiduMapFragment.class);
		View root = screen();
		TextView title = root.findViewById(R.id.map_title_content);
		waitFor(() -> "杭州市西湖区黄龙路1号".contentEquals(title.getText()));
		waitLoaded();
		click(root.findViewById(R.id.location_mine));
		waitWorkers();
		waitFor(() -> "深圳市福田区福中三路".contentEquals(title.getText()));
		assertEquals(4, markers(map(a)).size()); // the house workers within 20 km

		// re-centre from the address search: confirming a typed text without a picked place does nothing
		click(root.findViewById(R.id.map_address_hole));
		waitTop(BaiduMapAddressFragment.class);
		((EditText) screen().findViewById(R.id.address_search_text)).setText("科技园");
		waitText("深圳市南山区科技园");
		click(screen().findViewById(R.id.address_right_confirm_bt));
		assertTrue(top(a) instanceof BaiduMapAddressFragment);
		tapRow(list(screen()), 0);
		click(screen().findViewById(R.id.address_right_confirm_bt));
		waitFor(() -> top(a) instanceof BaiduMapFragment && title.getText().toString().contains("南山区"));
		waitWorkers();

		// a first tap on a marker selects its worker; a second opens the worker's detail
		Object marker = marker(map(a), WANG);
		tapMarker(map(a), marker);
		assertEquals(View.VISIBLE, root.findViewById(R.id.imageButton_map_commitorder).getVisibility());
		tapMarker(map(a), marker);
		waitTop(WorkerDetailInfoFragmnet.class);
	}

	@Test
	public void myWorkersDetailFavouriteAndLike() {
		View root = openMap();
		tapMarker(map(a), marker(map(a), WANG));
		CheckBox collect = root.findViewById(R.id.checkbox_map_isCollect), like = root.findViewById(R.id.checkbox_map_isPraise);
		click(collect);
		waitFor(collect::isChecked);
		click(like);
		waitFor(like::isChecked);

		click(root.findViewById(R.id.imageButton_map_workerdetail));
		waitTop(InToWorkerFragment.class);
		waitText("王秀英");
		tapRow(list(screen()), 1);
		waitTop(WorkerDetailInfoFragmnet.class);
		View detail = screen();
		TextView likes = detail.findViewById(R.id.dianzanzong);
		assertEquals("13", likes.getText().toString());
		AbsListView reviews = list(detail.findViewById(R.id.right_pingjia));
		waitFor(() -> rows(reviews) == 2 + 2); // with the list's header and footer
		assertNotNull(findText(row(reviews, 1), "打扫得很仔细，准时到达。"));
		click(findText(row(reviews, 3), "查看更多")); // the reviews' next page is empty
		waitFor(() -> "已全部加载完".equals(lastToast()));
		assertEquals(2 + 2, rows(reviews));

		click(detail.findViewById(R.id.goodtosay));
		waitFor(() -> "12".contentEquals(likes.getText()));
		click(detail.findViewById(R.id.map_worker_shoucang));
		waitFor(() -> "取消收藏".equals(lastToast()));

		// busy slots: tapping a booked or resting cell only tells so
		click(detail.findViewById(R.id.map_arrange_title));
		GridView grid = detail.findViewById(R.id.gridview1);
		waitFor(() -> rows(grid) == 21);
		int busy = 0;
		while (((java.util.Map<?, ?>) grid.getAdapter().getItem(busy)).get("image1").equals(R.drawable.greey_big)) busy++;
		tapRow(grid, busy);
		assertTrue(lastToast(), lastToast().equals("该时间段已被预约") || lastToast().equals("工人暂时休息"));
		assertTrue(top(a) instanceof WorkerDetailInfoFragmnet);

		// the favourites list follows: none left
		a.onBackPressed();
		waitTop(InToWorkerFragment.class);
		waitFor(() -> "还没有收藏任何工人".equals(lastToast()));
	}

	@Test
	public void bookAChosenWorkerAndSettle() {
		String code = bookWorker(LI, "李春梅");
		waitText("76.00"); // priced at her hourly price: 2 hours at 38.00
		payFromBalance();
		assertEquals("已派工人", server.orderState(code));
		assertEquals("234.00", server.balance(PHONE)); // 300 less 76, less the 10 yuan red packet picked

		// the worker is now among the past workers
		tap("返回首页");
		click(a.findViewById(R.id.map_host));
		waitTop(BaiduMapFragment.class);
		click(screen().findViewById(R.id.imageButton_map_workerdetail));
		waitTop(InToWorkerFragment.class);
		click(a.findViewById(R.id.lworker));
		waitTop(OldWorkerFragment.class);
		waitText("李春梅");
		// a refresh that finds none (another account's) leaves no stale row to tap, and one that finds her shows her again
		FuncPartLogin login = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
		login.setPhoneToken("13800000099", server.login("13800000099"));
		((OldWorkerFragment) top(a)).onRefresh();
		waitFor(() -> "还没有任何工人".equals(lastToast()));
		assertEquals(0 + 2, rows(list(screen())));
		login.setPhoneToken(PHONE, server.login(PHONE));
		((OldWorkerFragment) top(a)).onRefresh();
		waitText("李春梅");

		// and booked again from the last free cell of her schedule, a date of this year
		tapRow(list(screen()), 1);
		waitTop(WorkerDetailInfoFragmnet.class);
		click(screen().findViewById(R.id.map_arrange_title));
		GridView grid = screen().findViewById(R.id.gridview1);
		waitFor(() -> rows(grid) == 21);
		int free = 20;
		while (!((java.util.Map<?, ?>) grid.getAdapter().getItem(free)).get("image1").equals(R.drawable.greey_big)) free--;
		tapRow(grid, free);
		waitTop(BookFirstFragment.class);
		assertEquals("已派工人", server.orderState(code));
		assertEquals("发布需求", server.orderState(commitBooking()));
	}
}

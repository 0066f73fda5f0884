/*
 * Books orders with the `WorkerSteps` helpers and then works the orders tab: current orders,
 * progress notices, history, an order's detail, and reviews of single orders and of a worker's
 * orders. The backend `server` is both checked and moved along, for example `finishOrder` puts an
 * order into history. Each list's adapter counts two rows more than it has orders, so row 1 is the
 * first order and an empty list counts 2. Lists are waited on rather than asserted, because they
 * fill from replies that arrive later.
 */
package com.fenrorex.househelperclient;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrorex.househelperclient.FragmentUtil.CallDialogFragment;
import com.fenrorex.househelperclient.FragmentUtil.EvaluateFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderGoFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderNowFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderOldFragment;
import com.fenrorex.househelperclient.FragmentUtil.OrderdetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.WorkerDetailInfoFragmnet;
import com.fenrorex.househelperclient.FragmentUtil.WorkerNotEvaluate;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The orders tab (current, notices, history, detail) and evaluating workers. */
public class OrderJobsTest extends WorkerSteps {
	@Test
	public void currentNoticesHistoryAndDetail() {
		// The returned order code is looked for later on the detail screen and used to ask the
		// backend for the order's state.
		String code = bookNearestWorker();
		a.onBackPressed(); // leaves the order unpaid
		click(a.findViewById(R.id.tab1));
		waitTop(OrderNowFragment.class);
		AbsListView current = list(screen());
		// One unpaid order plus the two rows that are not orders gives 3.
		waitFor(() -> rows(current) == 1 + 2);
		assertNotNull(findText(row(current, 1), "发布需求"));
		assertNotNull(findText(row(current, 1), "待支付："));

		// the detail, and its call to customer service
		tapRow(current, 1);
		waitTop(OrderdetailFragment.class);
		waitText(code);
		click(screen().findViewById(R.id.detail_call));
		waitTop(CallDialogFragment.class);
		click(((CallDialogFragment) top(a)).getDialog().findViewById(R.id.call_btn_call));
		// The shadow records the started intent instead of starting the dialer; ACTION_CALL can
		// start without a runtime permission because `ManifestTest` pins the target SDK at 22.
		Intent call = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		a.onBackPressed();

		// pay from the row
		waitTop(OrderNowFragment.class);
		click(row(current, 1).findViewById(R.id.pay));
		payFromBalance();
		tap("返回首页");
		// Paying from the row moves the order to "worker dispatched" on the backend before the row
		// itself updates.
		assertEquals("已派工人", server.orderState(code));
		// Still one order (3 rows), now showing the new state.
		waitFor(() -> rows(current) == 3 && findText(row(current, 1), "已派工人") != null);

		// the progress notices: a long press offers to delete one
		click(a.findViewById(R.id.order_down));
		waitTop(OrderGoFragment.class);
		AbsListView notices = list(screen());
		// Paying leaves two notices, with the payment notice at row 1 above "order submitted".
		waitFor(() -> rows(notices) == 2 + 2);
		assertNotNull(findText(row(notices, 1), "支付成功"));
		// The long-press listener is called directly with position 1, which shows that row's
		// `gone_delete` button for the click below.
		notices.getOnItemLongClickListener().onItemLongClick(notices, row(notices, 1), 1, 0);
		click(row(notices, 1).findViewById(R.id.gone_delete));
		waitFor(() -> rows(notices) == 1 + 2 && findText(row(notices, 1), "订单已提交") != null);
		notices.getOnItemLongClickListener().onItemLongClick(notices, row(notices, 1), 1, 0);
		click(row(notices, 1).findViewById(R.id.gone_delete));
		// Two deletes leave no notices, only the two rows that every list keeps.
		waitFor(() -> rows(notices) == 0 + 2);

		// history, once the worker has finished: delete asks for a choice first
		server.finishOrder(code);
		click(a.findViewById(R.id.oldtext));
		waitTop(OrderOldFragment.class);
		AbsListView history = list(screen());
		waitFor(() -> rows(history) == 1 + 2);
		assertNotNull(findText(row(history, 1), "服务完成"));
		tap("编辑");
		tap("删除");
		// Deleting with nothing ticked is refused on the spot, with no request.
		assertEquals("至少选择一条", lastToast());
		click(row(history, 1).findViewById(R.id.checkb));
		tap("删除");
		// Deleting the only order leaves the history empty, and the reload says so.
		waitFor(() -> "没有订单".equals(lastToast()));
	}

	@Test
	public void evaluateAnOrderAndAWorkersOrders() {
		// Two orders are booked, paid and finished, so the history holds two reviewable rows.
		String first = bookNearestWorker();
		payFromBalance();
		tap("返回首页");
		String second = bookNearestWorker();
		payFromBalance();
		tap("返回首页");
		server.finishOrder(first);
		server.finishOrder(second);

		// one order from the history: a review needs a score first
		click(a.findViewById(R.id.tab1));
		click(a.findViewById(R.id.oldtext));
		waitTop(OrderOldFragment.class);
		AbsListView history = list(screen());
		waitFor(() -> rows(history) == 2 + 2);
		assertNotNull(findText(row(history, 1), "去评价"));
		// History lists the newest order first, so row 1 holds `second`.
		click(row(history, 1).findViewById(R.id.pay1)); // the newest: second
		waitTop(EvaluateFragment.class);
		tap("提交评价");
		// Submitting before any score is refused with a toast, and the screen stays open.
		assertEquals("还没有评分哦", lastToast());
		click(screen().findViewById(R.id.iv4));
		type(0, "准时，干净。");
		tap("提交评价");
		waitTop(OrderOldFragment.class);
		waitFor(() -> findText(row(history, 1), "已评价") != null);
		// The adapter must reset the "review" label for row 2 even when handed row 1's view, which
		// shows "reviewed".
		View reused = history.getAdapter().getView(2, row(history, 1), history); // the rated row's view, scrolled onto the unrated one
		assertNotNull(findText(reused, "去评价"));

		// the worker's orders still unreviewed, from the first order's detail and its worker
		tapRow(history, 2);
		waitTop(OrderdetailFragment.class);
		waitText(first);
		click(screen().findViewById(R.id.personwork));
		waitTop(WorkerDetailInfoFragmnet.class);
		click(screen().findViewById(R.id.pingjiarela));
		waitTop(WorkerNotEvaluate.class);
		AbsListView unreviewed = list(screen());
		// `second` was reviewed above, so only `first` remains unreviewed for this worker.
		waitFor(() -> rows(unreviewed) == 1 + 2);
		assertNotNull(findText(row(unreviewed, 1), first));
		View rated = row(unreviewed, 1);
		((RatingBar) rated.findViewById(R.id.worker_to_pingjia)).setRating(4f);
		// The label follows the rating: 4 stars read "good review", and lowering to 3 reads
		// "average review".
		assertEquals("好评", ((TextView) rated.findViewById(R.id.tosaygood)).getText().toString());
		((RatingBar) rated.findViewById(R.id.worker_to_pingjia)).setRating(3f);
		assertEquals("中评", ((TextView) rated.findViewById(R.id.tosaygood)).getText().toString());
		((EditText) row(unreviewed, 1).findViewById(R.id.workeredit)).setText("很满意");
		tap("提交评价");
		waitFor(() -> "评价成功".equals(lastToast()));
		waitTop(WorkerDetailInfoFragmnet.class);
		click(screen().findViewById(R.id.pingjiarela));
		// With none left unreviewed, the same tap gives a toast instead of the list.
		waitFor(() -> "还没有任何订单已完成".equals(lastToast()));

		// both history rows ticked, the first before the second is drawn, are deleted together
		for (int i = 0; i < 4; i++) a.onBackPressed(); // the empty list, the worker, the order, the history
		click(a.findViewById(R.id.oldtext));
		waitTop(OrderOldFragment.class);
		AbsListView both = list(screen());
		// Waiting for row 2 to show "3" makes sure both scores are drawn before recycling is
		// tested.
		waitFor(() -> rows(both) == 2 + 2 && findText(row(both, 2), "3") != null);
		View recycled = both.getAdapter().getView(2, row(both, 1), both); // the 4-star row's view, scrolled onto the 3-star one
		// The 3-star row must clear the fourth star left in the recycled 4-star view.
		assertNull(((ImageView) recycled.findViewById(R.id.image4)).getDrawable());
		tap("编辑");
		click(row(both, 1).findViewById(R.id.checkb));
		click(row(both, 2).findViewById(R.id.checkb));
		// Both rows ticked go in one delete, which empties the history.
		tap("删除");
		waitFor(() -> "没有订单".equals(lastToast()));
	}
}

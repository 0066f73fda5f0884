/*
 * Adds a pull-down refresh header and a tap-to-load footer to a ListView. onTouchEvent grows the
 * header's content height while row 0 is visible; a release past mRefreshHeight sets mRefreshing
 * and calls onRefresh. The footer's click calls onLoadMore under mLoading. The owner must call
 * stopRefresh or stopLoadMore when its work ends, or later pulls and footer taps stay blocked.
 */
package com.fenrorex.househelperclient.Xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

/**
 * 下拉刷新、点击底部加载更多的列表。
 * 第 0 行是下拉刷新的头部，所以数据第 n 项在列表中的位置是 n + 1。
 */
public class XListView extends ListView {
	private IXListViewListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterHint;
	/**
	 * The height in px past which a release starts a refresh, set in init.
	 */
	private int mRefreshHeight;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * True from the move that starts pulling the header until the release.
	 */
	private boolean mPulling = false;
	/**
	 * -1 means no touch Y is recorded; it is reset on up or cancel.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in px, so 180 px at density 3.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// 头部和底部不可选中，点击它们不会触发 OnItemClickListener。
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads only when the footer is enabled, nothing is loading and a listener is set,
				// so a second tap during a load does nothing.
				if (mPullLoadEnable && !mLoading && mListener != null) {
					mLoading = true;
					mFooterHint.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * true 时显示底部的“查看更多”。
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Only the hint text inside the footer is hidden; the footer view itself stays in the
		// list.
		mFooterHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		// mRefreshing is cleared first so that setHeaderHeight resets the hint to "下拉刷新".
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText("查看更多");
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at 0, so pushing up past a closed header never gives a negative height.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
		// While refreshing, the "正在刷新..." hint is left in place.
		if (!mRefreshing) {
			mHeaderHint.setText(lp.height > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	/**
	 * 列表在顶部时下拉拉出头部；松手时拉过刷新高度就刷新，否则收回头部。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event with no recorded Y takes its own Y as the start, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Pulling needs no refresh in progress and row 0, the header, visible; once the
				// header is open, upward moves also come here to shrink it.
				if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
					if (!mPulling) {
						// 下拉由头部接管，列表取消这次按下，不再当作点击或长按。
						mPulling = true;
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					// The header follows half the finger travel, so a 100 px drag adds 50 px.
					setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (mPulling) {
					mPulling = false;
					// At density 2 the threshold is 120 px: a 150 px header refreshes and is held
					// at exactly 120, while a 100 px one closes. With no listener, the header
					// simply closes.
					if (getHeaderHeight() > mRefreshHeight && mListener != null) {
						mRefreshing = true;
						mHeaderHint.setText("正在刷新...");
						// mRefreshing is already true here, so this call keeps the "正在刷新..." hint.
						setHeaderHeight(mRefreshHeight);
						mListener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
					// The release is consumed, so the list never treats the pull as a click.
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

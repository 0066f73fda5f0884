/*
 * Draws a vertical picker with five rows of text, the middle one between two divider lines, and
 * changes the selected index as the user drags. Touch moves collect a pixel offset. Each half item
 * dragged steps currentItem through setCurrentItem, which notifies the change listeners, and on
 * release the offset returns to 0. setAdapter keeps the index within the new data, and cyclic mode
 * wraps indexes in both setCurrentItem and onDraw.
 */
package com.fenrorex.househelperclient.Base.PickerView.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项及上下各两项，上下拖动换项，松手后停在最近的一项。
 */
public class WheelView extends View {
	/**
	 * Odd on purpose: VISIBLE_ITEMS / 2 = 2 rows are drawn above and below the centre row.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	/**
	 * Pixel shift of all rows from the drag in progress. It stays between minus and plus half an
	 * item height while dragging.
	 */
	private float offset = 0;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// The default size is 18 sp converted to pixels. setTextSize later replaces it with a raw
		// pixel value.
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 换数据时保留当前位置，超出新数据范围则停在最后一项。
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// For example, currentItem 7 with a new count of 3 becomes 2. A count of 0 gives max(0,
		// -1) = 0. Listeners are not told about this clamp.
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 循环时越界的位置折回到另一端，否则越界的位置被忽略。
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// For example, with count 5, index -1 becomes (-1 % 5 + 5) % 5 = 4 and index 5 becomes
			// 0.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners fire only on a real change, so setting the current index again does not reload
		// the dependent wheels.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setTextSize(float px) {
		paint.setTextSize(px);
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each row is twice the text size. For example, 57 px text gives 114 px rows and a
		// preferred height of 570 px.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize lets an exact or smaller parent size override the five-row height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		paint.setColor(0xFFCCCCCC);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// With no data, only the divider lines are drawn. Outside cyclic mode, rows before the
		// first or after the last item are skipped.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2 && count > 0; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (i == 0) {
				paint.setColor(0xFF333333);
				if (label != null) {
					text = text + label;
				}
			} else {
				paint.setColor(0xFF999999);
			}
			// Subtracting the average of descent and ascent centres the glyphs vertically on the
			// row's middle, shifted by the drag offset.
			float baseline = centerY + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				// Keeps an enclosing scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				int half = getItemHeight() / 2;
				// 向下拖过半项换到上一项，向上拖过半项换到下一项；到了不循环的两端就停住。
				while (offset > half) {
					int old = currentItem;
					setCurrentItem(currentItem - 1);
					// An unchanged index means the non-cyclic end was reached. The offset is
					// pinned at half an item instead of growing.
					if (old == currentItem) {
						offset = half;
						break;
					}
					offset -= getItemHeight();
				}
				while (offset < -half) {
					int old = currentItem;
					setCurrentItem(currentItem + 1);
					if (old == currentItem) {
						offset = -half;
						break;
					}
					offset += getItemHeight();
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Snaps back to the selected row. The index already changed during the move, so
				// nothing is reported here.
				offset = 0;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}

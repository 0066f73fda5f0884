/*
 * Adapts a list of strings to the WheelAdapter contract. It reports the list's size, the string at
 * an index and the longest string's length.
 */
package com.fenrorex.househelperclient.Base.PickerView.lib;

import java.util.List;

/**
 * 以字符串列表为数据的滚轮适配器。
 */
public class ArrayWheelAdapter implements WheelAdapter {
	private final List<String> items;

	public ArrayWheelAdapter(List<String> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		return items.get(index);
	}

	@Override
	public int getMaximumLength() {
		// An empty list gives 0. For example, ["ab", "cde"] gives 3.
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}

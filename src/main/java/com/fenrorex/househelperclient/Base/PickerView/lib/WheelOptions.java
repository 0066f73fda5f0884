/*
 * Drives the three WheelViews of the options picker and keeps the lower wheels in step with the
 * upper ones. setPicker stores the nested lists and sets the text size. It fills wheel 1, hides
 * wheels that have no data and fills wheels 2 and 3 through updateOption2 and updateOption3. Wheel
 * 1's change listener refreshes wheels 2 and 3, and wheel 2's listener refreshes wheel 3. A
 * selection change therefore always reloads the dependent lists from the stored data.
 */
package com.fenrorex.househelperclient.Base.PickerView.lib;

import android.view.View;

import com.fenrorex.househelperclient.R;

import java.util.ArrayList;

/**
 * 一到三个联动滚轮：第二个滚轮列出第一个滚轮所选项的子项，第三个列出前两个所选项的子项。
 * 没有数据的滚轮隐藏。
 */
public class WheelOptions {
	/**
	 * 屏幕高度（像素），滚轮的字号按它计算。
	 */
	public int screenheight;

	private final WheelView wv_option1;
	private final WheelView wv_option2;
	private final WheelView wv_option3;
	/**
	 * These lists are kept so the change listeners can reload the lower wheels later. When a list
	 * is null, its wheel is never filled.
	 */
	private ArrayList<ArrayList<String>> mOptions2Items;
	private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
	private boolean linkage;

	public WheelOptions(View view) {
		wv_option1 = (WheelView) view.findViewById(R.id.options1);
		wv_option2 = (WheelView) view.findViewById(R.id.options2);
		wv_option3 = (WheelView) view.findViewById(R.id.options3);
		// Wheel 2 is refreshed before wheel 3 because updateOption3 reads wheel 2's current item.
		// setAdapter has just clamped that item into the new group's range.
		wv_option1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateOption2();
				updateOption3();
			}
		});
		wv_option2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateOption3();
			}
		});
	}

	/**
	 * 不联动时第二、三个滚轮固定列出第一组子项。
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
						  ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.linkage = linkage;
		mOptions2Items = options2Items;
		mOptions3Items = options3Items;
		// At 0, the wheels keep their default text size.
		if (screenheight > 0) {
			// The division happens first in integer arithmetic. For example, a 1920 px screen
			// gives 1920 / 100 = 19, then 19 * 3 = 57 px, not 57.6.
			int textSize = screenheight / 100 * 3;
			wv_option1.setTextSize(textSize);
			wv_option2.setTextSize(textSize);
			wv_option3.setTextSize(textSize);
		}
		wv_option1.setAdapter(new ArrayWheelAdapter(options1Items));
		wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
		wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
		updateOption2();
		updateOption3();
	}

	private void updateOption2() {
		if (mOptions2Items != null) {
			// Without linkage, wheel 2 always lists group 0, whatever wheel 1 shows.
			int index1 = linkage ? wv_option1.getCurrentItem() : 0;
			wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(index1)));
		}
	}

	private void updateOption3() {
		if (mOptions3Items != null) {
			int index1 = linkage ? wv_option1.getCurrentItem() : 0;
			int index2 = linkage ? wv_option2.getCurrentItem() : 0;
			ArrayList<ArrayList<String>> cities = mOptions3Items.get(index1);
			// An empty group for the first index yields an empty wheel instead of an index error.
			// Otherwise index2, already clamped by wheel 2's setAdapter, picks the third-level
			// list.
			wv_option3.setAdapter(new ArrayWheelAdapter(cities.isEmpty() ? new ArrayList<String>() : cities.get(index2)));
		}
	}

	public void setLabels(String label1, String label2, String label3) {
		wv_option1.setLabel(label1);
		wv_option2.setLabel(label2);
		wv_option3.setLabel(label3);
	}

	public void setCyclic(boolean cyclic) {
		wv_option1.setCyclic(cyclic);
		wv_option2.setCyclic(cyclic);
		wv_option3.setCyclic(cyclic);
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		// The order follows the linkage. Moving wheel 1 reloads wheels 2 and 3 first, so the later
		// indexes are checked against the right groups.
		wv_option1.setCurrentItem(option1);
		wv_option2.setCurrentItem(option2);
		wv_option3.setCurrentItem(option3);
	}

	/**
	 * 各滚轮的当前位置；隐藏的滚轮为 0。
	 */
	public int[] getCurrentItems() {
		return new int[]{wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem()};
	}
}

/*
 * Uses WheelOptions for independent wheels by wrapping each flat list as the only group, index 0,
 * and calling setPicker with linkage off. Without linkage, the lower wheels always read group 0,
 * so they keep their own lists whatever the other wheels show.
 */
package com.fenrorex.househelperclient.Base.PickerView.lib;

import android.view.View;

import java.util.ArrayList;

/**
 * 一到三个互不联动的滚轮，各自列出自己的数据。
 */
public class WheelSquare extends WheelOptions {

	public WheelSquare(View view) {
		super(view);
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, ArrayList<String> options3Items) {
		ArrayList<ArrayList<String>> list2 = null;
		// A null list stays null, so setPicker hides that wheel.
		ArrayList<ArrayList<ArrayList<String>>> list3 = null;
		if (options2Items != null) {
			list2 = new ArrayList<ArrayList<String>>();
			list2.add(options2Items);
		}
		if (options3Items != null) {
			list3 = new ArrayList<ArrayList<ArrayList<String>>>();
			// Third-level data sits at index 0 of group 0. Non-linkage mode reads exactly that
			// position.
			list3.add(new ArrayList<ArrayList<String>>());
			list3.get(0).add(options3Items);
		}
		setPicker(options1Items, list2, list3, false);
	}
}

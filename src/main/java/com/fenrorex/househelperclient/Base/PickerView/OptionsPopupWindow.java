/*
 * Shows a bottom-anchored popup with one to three option wheels and passes the chosen positions to
 * a listener when the user confirms. Each static showOptionsPopupView checks its arguments, takes
 * the shared window from sharedInstance and loads the data with setPicker. It then applies the
 * preselection when it is in range and calls show, which sets the description, labels, cyclic mode
 * and listener before displaying the window. Clicks on either button arrive in onClick, which
 * reports only on submit and always dismisses. The order matters: data must be loaded before
 * preselection, because WheelView ignores an index outside its current item count.
 */
package com.fenrorex.househelperclient.Base.PickerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.PickerView.lib.ScreenInfo;
import com.fenrorex.househelperclient.Base.PickerView.lib.WheelOptions;
import com.fenrorex.househelperclient.R;

import java.util.ArrayList;

/**
 * 一到三级联动的选项选择弹窗（共用一个实例），确定时把各级选中位置交给监听。
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * The buttons are told apart by these tags in onClick, not by view id.
	 */
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	/**
	 * This static field is reused across calls. It is replaced whenever the content view belongs
	 * to a different context.
	 */
	private static OptionsPopupWindow staticPopupWindow = null;
	private OnOptionsSelectListener optionsSelectListener;
	private WheelOptions wheelOptions;
	private TextView textviewDescription;

	/**
	 * 共用的弹窗；每次调用都用传入的 Activity 重建界面，之前的数据不保留。换了 Activity 时另建弹窗，不再持有已结束的那个。
	 */
	public static OptionsPopupWindow sharedInstance(Context ctx) {
		if (staticPopupWindow == null || staticPopupWindow.getContentView().getContext() != ctx) {
			staticPopupWindow = new OptionsPopupWindow(ctx);
		} else {
			staticPopupWindow.resetData(ctx);
		}
		return staticPopupWindow;
	}

	/**
	 * context 须为 Activity（ScreenInfo 需要）。
	 */
	public OptionsPopupWindow(Context context) {
		super(context);
		resetData(context);
	}

	/**
	 * Rebuilds the whole content view and the WheelOptions, so listener, data and labels from a
	 * previous showing are dropped.
	 */
	private void resetData(Context context) {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景时 setOutsideTouchable 才能在点击弹窗外时关闭它。
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);
		// Inflated with a null parent because the PopupWindow, not a view hierarchy, owns the
		// content.
		View rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
		View btnSubmit = rootView.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnSubmit.setOnClickListener(this);
		View btnCancel = rootView.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnCancel.setOnClickListener(this);
		textviewDescription = (TextView) rootView.findViewById(R.id.PickView_Description);
		wheelOptions = new WheelOptions(rootView.findViewById(R.id.optionspicker));
		// Font size in WheelOptions.setPicker is derived from this height, so it must be set
		// before any setPicker call.
		wheelOptions.screenheight = new ScreenInfo((Activity) context).getHeight();
		setContentView(rootView);
	}

	/**
	 * 显示单列选项选择弹窗；参数缺失时不显示并返回 null，越界的预选位置被忽略。
	 */
	public static OptionsPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, int option1, String label1, boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {
		if (context == null || fatherView == null || options1Items == null)
			return null;
		OptionsPopupWindow optionspicker = sharedInstance(context);
		// Linkage is off, and no second or third lists are passed, so only the first wheel stays
		// visible.
		optionspicker.setPicker(options1Items, null, null, false);
		if (option1 < options1Items.size()) {
			optionspicker.setSelectOptions(option1, 0, 0);
		}
		return optionspicker.show(fatherView, description, label1, null, null, isCyclic, optionsSelectListener);
	}

	/**
	 * 显示两级联动选项选择弹窗
	 */
	public static OptionsPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, int option1, int option2, String label1, String label2, boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {
		if (context == null || fatherView == null || options1Items == null || options2Items == null)
			return null;
		OptionsPopupWindow optionspicker = sharedInstance(context);
		optionspicker.setPicker(options1Items, options2Items, null, true);
		// The short-circuit matters: options2Items.get(option1) runs only after option1 is known
		// to be in range. Otherwise an out-of-range option1 would throw here instead of skipping
		// the preselection.
		if (option1 < options1Items.size() && option2 < options2Items.get(option1).size()) {
			// Setting wheel 1 fires its listener and reloads wheel 2 for that group before wheel
			// 2's index is applied. For example, with option1 = 2 and option2 = 1, wheel 2 already
			// lists options2Items.get(2) when it is moved to position 1.
			optionspicker.setSelectOptions(option1, option2, 0);
		}
		return optionspicker.show(fatherView, description, label1, label2, null, isCyclic, optionsSelectListener);
	}

	/**
	 * 显示三级联动选项选择弹窗
	 */
	public static OptionsPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, int option1, int option2, int option3, String label1, String label2, String label3, boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {
		if (context == null || fatherView == null || options1Items == null || options2Items == null || options3Items == null)
			return null;
		OptionsPopupWindow optionspicker = sharedInstance(context);
		optionspicker.setPicker(options1Items, options2Items, options3Items, true);
		// Each level's list is looked up only after the levels above passed their range check.
		if (option1 < options1Items.size() && option2 < options2Items.get(option1).size() && option3 < options3Items.get(option1).get(option2).size()) {
			optionspicker.setSelectOptions(option1, option2, option3);
		}
		return optionspicker.show(fatherView, description, label1, label2, label3, isCyclic, optionsSelectListener);
	}

	/**
	 * Labels and cyclic mode are applied after the selection. A preselection made here is
	 * therefore checked against whatever cyclic setting the wheels still had from before.
	 */
	private OptionsPopupWindow show(View fatherView, String description, String label1, String label2, String label3, boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {
		textviewDescription.setText(description);
		wheelOptions.setLabels(label1, label2, label3);
		wheelOptions.setCyclic(isCyclic);
		setOnoptionsSelectListener(optionsSelectListener);
		showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return this;
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheelOptions.setCurrentItems(option1, option2, option3);
	}

	@Override
	public void onClick(View v) {
		// A cancel click, or a submit with no listener set, falls through to dismiss without
		// reporting anything.
		if (TAG_SUBMIT.equals(v.getTag()) && optionsSelectListener != null) {
			int[] optionsCurrentItems = wheelOptions.getCurrentItems();
			// Hidden wheels report 0 here, so a single-wheel caller should read only the first
			// value.
			optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
		}
		dismiss();
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	/**
	 * 点确定时收到各级滚轮的选中位置。
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}

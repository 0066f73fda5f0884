/*
 * Shows a popup at the bottom of the screen with one, two or three option wheels, a description
 * line, and submit and cancel buttons. Each static showOptionsPopupView helper gets the shared
 * window from sharedInstance. It then passes items, labels, cyclic mode, the listener and a
 * starting selection into a WheelOptions and shows the window at the bottom of the given parent
 * view. Submit reads the current wheel indices, hands them to the listener and dismisses; cancel
 * only dismisses. The context must be an Activity, because ScreenInfo is built from it by cast.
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
 * Options picker view
 */
public class ChooseServiceAreaPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Both buttons share one click listener, so these tags tell them apart. In onClick, any tag
     * other than the cancel tag counts as submit.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Replaced on every resetData, so it always drives the wheels inside the current content view.
     */
    WheelOptions wheelOptions;
    private View rootView;
    private TextView textviewDescription;

    /**
     * One window is reused across calls from one activity. Each call rebuilds its views from the
     * context passed in.
     */
    private static ChooseServiceAreaPopupWindow staticPopupWindow = null;

    /**
     * On first use the layout is inflated twice, once by the constructor and once by resetData.
     * Every call discards the previous picker data, labels and selection. Another activity gets a
     * new window, so a finished activity is not kept.
     */
    public static ChooseServiceAreaPopupWindow sharedInstance(Context ctx) {
        // Compares context identity. The window is rebuilt when the calling context is not the one
        // its content view was inflated with.
        if (staticPopupWindow == null || staticPopupWindow.getContentView().getContext() != ctx)
            staticPopupWindow = new ChooseServiceAreaPopupWindow(ctx);

        // Runs even right after construction, so a fresh window gets a second set of views and a
        // new WheelOptions.
        staticPopupWindow.resetData(ctx);
        return staticPopupWindow;
    }

    /**
     * The (Activity) cast below throws ClassCastException if the context is not an Activity.
     */
    public ChooseServiceAreaPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup, which
        // PopupWindow requires on some platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.pw_chooseservicearea, null);
        // init buttons
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        textviewDescription = (TextView) rootView.findViewById(R.id.PickView_Description);
        // init optionspicker
        final View optionspickerview = rootView.findViewById(R.id.optionspicker);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelOptions = new WheelOptions(optionspickerview);

        // The wheels get the screen height in pixels as reported by ScreenInfo.
        wheelOptions.screenheight = screenInfo.getHeight();

        setContentView(rootView);
    }

    /**
     * Repeats every constructor step on newly inflated views, so listeners and tags are bound
     * again. optionsSelectListener is not cleared, so a caller that skips
     * setOnoptionsSelectListener keeps the previous listener.
     */
    private void resetData(Context context) {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.pw_chooseservicearea, null);
        // init buttons
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        textviewDescription = (TextView) rootView.findViewById(R.id.PickView_Description);
        // init optionspicker
        final View optionspickerview = rootView.findViewById(R.id.optionspicker);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelOptions = new WheelOptions(optionspickerview);

        wheelOptions.screenheight = screenInfo.getHeight();

        // Replaces the previous content view, and with it the old picker state.
        setContentView(rootView);
    }

    /**
     * 显示单列选项选择弹窗
     */
    public static ChooseServiceAreaPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, int option1, String label1,boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {

        // Returns null and shows nothing when a required argument is null. The description and
        // label may be null.
        if (context == null || fatherView == null || options1Items == null)
            return null;

        //没有三级地址选择显示单列
        ChooseServiceAreaPopupWindow optionspicker = ChooseServiceAreaPopupWindow.sharedInstance(context);
        optionspicker.setDescription(description);
        optionspicker.setPicker(options1Items);
        optionspicker.setLabels(label1);
        optionspicker.setCyclic(isCyclic);

        optionspicker.setOnoptionsSelectListener(optionsSelectListener);
        // An out-of-range index skips the selection and leaves the wheel where WheelOptions put
        // it. For example, with three items and option1 = 3, nothing is selected.
        if (option1 < options1Items.size()) {
            optionspicker.setSelectOptions(option1);
        }
        optionspicker.showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        return optionspicker;
    }

    /**
     * 显示两级联动选项选择弹窗
     */
    public static ChooseServiceAreaPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, int option1, int option2, String label1, String label2,boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {

        if (context == null || fatherView == null || options1Items == null || options2Items == null)
            return null;

        ChooseServiceAreaPopupWindow optionspicker = ChooseServiceAreaPopupWindow.sharedInstance(context);
        optionspicker.setDescription(description);
        optionspicker.setPicker(options1Items, options2Items, true);
        optionspicker.setLabels(label1, label2);
        optionspicker.setCyclic(isCyclic);

        optionspicker.setOnoptionsSelectListener(optionsSelectListener);
        // Short-circuiting means options2Items.get(option1) runs only when option1 is in range.
        // options2Items must still hold a list at that index, or get throws. Example: option1 = 1
        // and options2Items.get(1) has 4 entries, so option2 = 5 skips the selection.
        if (option1 < options1Items.size() && option2 < options2Items.get(option1).size()) {
            optionspicker.setSelectOptions(option1, option2);
        }
        optionspicker.showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        return optionspicker;
    }

    /**
     * 显示三级联动选项选择弹窗
     */
    public static ChooseServiceAreaPopupWindow showOptionsPopupView(Context context, View fatherView, String description, ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, int option1, int option2, int option3, String label1, String label2, String label3,boolean isCyclic, OnOptionsSelectListener optionsSelectListener) {

        if (context == null || fatherView == null || options1Items == null || options2Items == null || options3Items == null)
            return null;

        ChooseServiceAreaPopupWindow optionspicker = ChooseServiceAreaPopupWindow.sharedInstance(context);
        optionspicker.setDescription(description);
        optionspicker.setPicker(options1Items, options2Items, options3Items, true);
        optionspicker.setLabels(label1, label2, label3);
        optionspicker.setCyclic(isCyclic);

        optionspicker.setOnoptionsSelectListener(optionsSelectListener);
        // Same check, one level deeper. Each nested get runs only after the indices before it
        // passed, and an invalid index at any level skips the whole selection.
        if (option1 < options1Items.size() && option2 < options2Items.get(option1).size() && option3 < options3Items.get(option1).get(option2).size()) {
            optionspicker.setSelectOptions(option1, option2, option3);
        }
        optionspicker.showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        return optionspicker;
    }

    /**
     * 设置选项的数据
     *
     * @param optionsItems
     */
    public void setPicker(ArrayList<String> optionsItems) {
        // Passes null for the second and third columns and no linkage, so only one wheel gets
        // data.
        wheelOptions.setPicker(optionsItems, null, null, false);
    }

    /**
     * 设置选项的数据
     *
     * @param options1Items
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        wheelOptions.setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * 设置选项的数据
     *
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
    }

    public void setDescription(String description) {
        textviewDescription.setText(description);
    }

    /**
     * 设置默认选中的三级项目
     *
     * @param option1 项目一的选中位置
     */
    public void setSelectOptions(int option1) {
        // Unused columns are set to index 0.
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置默认选中的三级项目
     *
     * @param option1 项目一的选中位置
     * @param option2 项目二的选中位置
     */
    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /**
     * 设置默认选中的三级项目
     *
     * @param option1 项目一的选中位置
     * @param option2 项目二的选中位置
     * @param option3 项目三的选中位置
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     */
    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     * @param label2
     */
    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     * @param label2
     * @param label3
     */
    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes a String tag; only the two buttons, tagged in resetData and the
        // constructor, are registered with this listener.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                // The result is read at indexes 0 to 2 for every picker. In one- and two-column
                // pickers the unused entries are whatever WheelOptions reports.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            // Dismisses after the listener returns, so the listener runs while the popup is still
            // showing.
            dismiss();
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Receives the selected index of each column, in column order.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

}

/*
 * Shows a bottom-anchored popup with one to three option wheels, a description line and
 * submit/cancel buttons, and reports the chosen indices. The static showOptionsPopupView overloads
 * get the shared window from sharedInstance, which rebuilds its content through resetData. They
 * then push the description, lists, labels, cyclic flag, listener and, if in range, the start
 * selection into the WheelSquare before showing. onClick tells the buttons apart by their tags:
 * submit reads the wheel positions and hands them to OnOptionsSelectListener, and both buttons
 * dismiss. The window and its listener sit in one static field, so each show replaces the previous
 * call's setup.
 */
package com.fenrorex.househelperclient.Base.PickerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.PickerView.lib.ScreenInfo;
import com.fenrorex.househelperclient.Base.PickerView.lib.WheelSquare;
import com.fenrorex.househelperclient.R;

import java.util.ArrayList;

/**
 * 选项选择器
 */
public class SquarePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Tags set on the two buttons so the single onClick can tell them apart; any tag other than
     * TAG_CANCEL is treated as submit.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * Wraps the optionspicker view: it receives lists, labels, cyclic flag and selection, and
     * supplies the positions read in onClick. It is replaced together with rootView on every
     * resetData call.
     */
    WheelSquare wheelOptions;
    private View rootView;
    private View btnSubmit;
    private View btnCancel;
    private TextView textviewDescription;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Shared window returned by sharedInstance; because it is static it also keeps the last
     * listener passed to showOptionsPopupView until the next call sets a new one.
     */
    private static SquarePopupWindow staticPopupWindow = null;

    /***
     * 单例模式
     */
    public static SquarePopupWindow sharedInstance(Context activityContext) {
        // The shared instance is kept in a static field, so every showOptionsPopupView call from
        // the same activity reuses one window object. Another activity gets a new window, so a
        // finished activity is not kept.
        if (staticPopupWindow == null || staticPopupWindow.getContentView().getContext() != activityContext) {
            // Created with the caller's context, so its content view's context matches the check
            // above on the next call from the same activity.
            staticPopupWindow = new SquarePopupWindow(activityContext);
        }
        // Runs on both new and reused windows, so the layout inflated by the constructor is
        // discarded at once. Every show starts from a freshly inflated view with no lists or
        // selection left from the previous use.
        staticPopupWindow.resetData(activityContext);
        return staticPopupWindow;
    }

    public SquarePopupWindow(Context context) {
        super(context);

        //设置Popupwindow的属性
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // PopupWindow only reacts to touches outside its content when it has a background, so this
        // empty drawable together with setOutsideTouchable lets a tap outside dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        //设置Popupwindow的样式+
        this.setAnimationStyle(R.style.timepopwindow_anim_style);

        //取得PW的View引用，将被设置为PW的contentView
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.pw_options, null);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        textviewDescription = (TextView) rootView.findViewById(R.id.PickView_Description);

        View optionspicker = rootView.findViewById(R.id.optionspicker);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);

        wheelOptions = new WheelSquare(optionspicker);
        // The wheel is given the screen height read from the activity.
        wheelOptions.screenheight = screenInfo.getHeight();

        this.setContentView(rootView);
    }

    /**
     * 重置数据
     */
    private void resetData(Context context) {
        //设置Popupwindow的属性
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        //设置Popupwindow的样式+
        this.setAnimationStyle(R.style.timepopwindow_anim_style);

        //取得PW的View引用，将被设置为PW的contentView
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Replaces every view reference set by the constructor; tags and click listeners are
        // attached again below because the buttons are new objects.
        rootView = mLayoutInflater.inflate(R.layout.pw_options, null);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        textviewDescription = (TextView) rootView.findViewById(R.id.PickView_Description);

        View optionspicker = rootView.findViewById(R.id.optionspicker);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);

        wheelOptions = new WheelSquare(optionspicker);
        wheelOptions.screenheight = screenInfo.getHeight();

        // Swapping the content view makes this new layout the one shown on the next
        // showAtLocation.
        this.setContentView(rootView);
    }

    /**
     * 展示单一选项的PickView
     *
     * @param context          传入的上下文环境
     * @param viewParent       根据view去显示window
     * @param destription      描述信息
     * @param optionsItems     选项值
     * @param option1          选中的位置
     * @param label1           Label
     * @param cyclic           是否循环
     * @param listener         点击确定后的回调
     */
    public static void showOptionsPopupView(Context context, View viewParent, String destription,
                                            ArrayList<String> optionsItems, int option1, String label1,
                                            boolean cyclic, OnOptionsSelectListener listener) {
        // A missing context, anchor or list ends the call silently with nothing shown; destription
        // is not checked and goes straight to setText.
        if (context == null || viewParent == null || optionsItems == null) {
            return;
        }
        SquarePopupWindow popupWindow = sharedInstance(context);
        popupWindow.setDescription(destription);
        // Lists go in before setSelectOptions, since the selection indexes into them.
        popupWindow.setPicker(optionsItems);
        popupWindow.setLabels(label1);
        popupWindow.setCyclic(cyclic);
        popupWindow.setOnoptionsSelectListener(listener);
        // Only the upper bound is checked: with five items, option1 = 5 skips the call and the
        // wheel keeps whatever position setPicker left, while a negative index is passed through.
        if (option1 < optionsItems.size()) {
            popupWindow.setSelectOptions(option1);
        }
        // Shown at the bottom, centred, with no offset, in the window that viewParent belongs to;
        // viewParent only supplies that window.
        popupWindow.showAtLocation(viewParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 展示二级组合选项的PickView
     *
     * @param context           上下文环境
     * @param viewParent        根据view去显示当前的PickView
     * @param destription       描述信息
     * @param optionsItems      一级选项
     * @param itemsOptions2Item 二级选项
     * @param option1Pos        一级选项选中的位置
     * @param option2Pos        二级选项选中的位置
     * @param label1            Label
     * @param label2            Label
     * @param cyclic            是否循环
     * @param listener          点击确定后的回调
     */
    public static void showOptionsPopupView(Context context, View viewParent, String destription,
                                            ArrayList<String> optionsItems, ArrayList<String> itemsOptions2Item,
                                            int option1Pos, int option2Pos,
                                            String label1, String label2,
                                            boolean cyclic, OnOptionsSelectListener listener) {
        if (context == null || viewParent == null || optionsItems == null || itemsOptions2Item == null) {
            return;
        }
        SquarePopupWindow popupWindow = sharedInstance(context);
        popupWindow.setDescription(destription);
        // Two lists fill the first two wheels; setPicker passes null for the third.
        popupWindow.setPicker(optionsItems, itemsOptions2Item);
        popupWindow.setLabels(label1, label2);
        popupWindow.setCyclic(cyclic);
        popupWindow.setOnoptionsSelectListener(listener);
        // Each position is checked against its own list; if either is too large, neither is
        // applied.
        if (option1Pos < optionsItems.size() && option2Pos < itemsOptions2Item.size()) {
            popupWindow.setSelectOptions(option1Pos, option2Pos);
        }
        popupWindow.showAtLocation(viewParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 展示三级组合选项的PickView
     *
     * @param context           上下文环境
     * @param viewParent        根据view去显示当前的PickView
     * @param destription       描述信息
     * @param optionsItems      一级选项
     * @param itemsOptions2Item 二级选项
     * @param itemsOptions3Item 三级选项
     * @param option1Pos        一级选项选中的位置
     * @param option2Pos        二级选项选中的位置
     * @param option3Pos        三级选项选中的位置
     * @param label1            Label
     * @param label2            Label
     * @param label3            Label
     * @param cyclic            是否循环
     * @param listener          点击确定后的回调
     */
    public static void showOptionsPopupView(Context context, View viewParent, String destription,
                                            ArrayList<String> optionsItems, ArrayList<String> itemsOptions2Item, ArrayList<String> itemsOptions3Item,
                                            int option1Pos, int option2Pos, int option3Pos,
                                            String label1, String label2, String label3,
                                            boolean cyclic, OnOptionsSelectListener listener) {
        // All three lists must be non-null, otherwise nothing is shown.
        if (context == null || viewParent == null || optionsItems == null || itemsOptions2Item == null || itemsOptions3Item == null) {
            return;
        }
        SquarePopupWindow popupWindow = sharedInstance(context);
        popupWindow.setDescription(destription);
        popupWindow.setPicker(optionsItems, itemsOptions2Item, itemsOptions3Item);
        popupWindow.setLabels(label1, label2, label3);
        popupWindow.setCyclic(cyclic);
        popupWindow.setOnoptionsSelectListener(listener);
        // Same rule as the two-level case: one out-of-range position skips the whole selection.
        if (option1Pos < optionsItems.size() && option2Pos < itemsOptions2Item.size() && option3Pos < itemsOptions3Item.size()) {
            popupWindow.setSelectOptions(option1Pos, option2Pos, option3Pos);
        }
        popupWindow.showAtLocation(viewParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     */
    public void setLabels(String label1) {
        // Null labels for the unused wheels, matching the single-list setPicker.
        wheelOptions.setLabels(label1, null, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     */
    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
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

    /**
     * 设置选项
     *
     * @param options1Items 显示的列表
     */

    public void setPicker(ArrayList<String> options1Items) {
        // Null lists for the second and third wheels leave the WheelSquare with data for a single
        // wheel.
        wheelOptions.setPicker(options1Items, null, null);
    }

    /**
     * 设置选项
     *
     * @param options1Items 显示的列表
     * @param option2Items  显示的列表
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> option2Items) {
        wheelOptions.setPicker(options1Items, option2Items, null);
    }

    /**
     * 设置选项
     *
     * @param options1Items 显示的列表
     * @param option2Items  显示的列表
     * @param option3Items  显示的列表
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<String> option2Items, ArrayList<String> option3Items) {
        wheelOptions.setPicker(options1Items, option2Items, option3Items);
    }

    /**
     * 展示的描述标语
     */
    public void setDescription(String description) {
        textviewDescription.setText(description);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 选中的位置
     */
    public void setSelectOptions(int option1) {
        // The unused wheels are set to index 0.
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 选中的位置
     * @param option2 选中的位置
     */
    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 选中的位置
     * @param option2 选中的位置
     * @param option3 选中的位置
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, and both carry a String tag, so
        // the cast holds.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            // Cancel closes the window without calling the listener.
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // Three entries are read from getCurrentItems; for one- or two-list pickers the
                // extra entries are whatever WheelSquare reports for its unused wheels.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            // Submit always dismisses, with or without a listener.
            dismiss();
            return;
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Receives the three selected indices on submit, in wheel order.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}

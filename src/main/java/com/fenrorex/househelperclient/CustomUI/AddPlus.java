/*
 * A counter control with increment and decrement buttons that keeps a count between a minimum and
 * a maximum (0 and 3 by default) and shows it in a TextView. Clicks go through add() and plus(),
 * which change the count by one within the bounds. CustomUpdate then refreshes the text and which
 * button images are enabled, and the optional listener is told. setNum, setMinNum and setMaxNum
 * change the state from code without calling the listener.
 */
package com.fenrorex.househelperclient.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

public class AddPlus extends RelativeLayout {

    //最小的单位数量
    int mMinNum = 0;
    //单个订单最多可以预定几单
    int mMaxNum = 3;

    //当前的单位数量
    int mNum = mMinNum;
    /**
     * Shows mNum; rewritten on every CustomUpdate.
     */
    TextView mNumTextView;
    //"+"的ImageView
    View mAddView;
    //"-"的ImageView
    View mPlusView;
    /**
     * Called after each click that actually changes the count, never from setNum or setMinNum.
     */
    private onAddPlusListener mListener;

    public AddPlus(Context context) {
        super(context);
        CustomInit(context);
    }

    public AddPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomInit(context);
    }

    public AddPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomInit(context);
    }

    public void setOnAddPlusListener(onAddPlusListener listener) {
        mListener = listener;
    }

    private void CustomInit(Context context) {

        // Attached to this layout, so the ids below are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.custom_add_plus, this, true);

        mNumTextView = (TextView) findViewById(R.id.add_plus_num);
        View plus = findViewById(R.id.add_plus_plus);
        plus.setOnClickListener(mPlusClickListener);
        View add = findViewById(R.id.add_plus_add);
        add.setOnClickListener(mAddClickListener);

        mAddView = findViewById(R.id.add_plus_add_image);
        mPlusView = findViewById(R.id.add_plus_plus_image);

        mNum = mMinNum;

        CustomUpdate();

    }

    private void CustomUpdate() {

        // The minimum is checked first, so if min equals max only the decrement side is disabled,
        // and add() still refuses to go past mMaxNum. With the defaults, 0 disables decrement and
        // 3 disables increment.
        if (mNum == mMinNum) {
            mPlusView.setEnabled(false);
            // Only the image views are disabled; clicks arrive on the add_plus_add and
            // add_plus_plus views, so add() and plus() keep their own bound checks.
            mPlusView.setClickable(false);
            mAddView.setEnabled(true);
            mAddView.setClickable(true);
        } else if (mNum == mMaxNum) {
            mPlusView.setEnabled(true);
            mPlusView.setClickable(true);
            mAddView.setEnabled(false);
            mAddView.setClickable(false);
        } else {
            mPlusView.setEnabled(true);
            mPlusView.setClickable(true);
            mAddView.setEnabled(true);
            mAddView.setClickable(true);
        }

        mNumTextView.setText(String.valueOf(mNum));
    }

    OnClickListener mAddClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            add();
        }
    };

    OnClickListener mPlusClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            plus();
        }
    };

    private void add() {
        // At the maximum the click does nothing and the listener is not called.
        if (mNum < mMaxNum) {
            mNum++;
            CustomUpdate();
            if (mListener != null) {
                mListener.Do();
            }
        }
    }

    private void plus() {
        if (mNum > mMinNum) {
            mNum--;
            CustomUpdate();
            if (mListener != null) {
                mListener.Do();
            }
        }
    }

    /**
     * Values below the minimum are ignored; mNum is neither clamped to the new maximum nor
     * redrawn.
     */
    public void setMaxNum(int num) {
        if (num >= mMinNum)
            mMaxNum = num;
    }

    public void setNum(int num) {
        // Clamped: with bounds 0 and 3, setNum(5) gives 3 and setNum(-1) gives 0.
        if (num < mMinNum)
            mNum = mMinNum;
        else if (num > mMaxNum)
            mNum = mMaxNum;
        else
            mNum = num;
        CustomUpdate();
    }

    public void setMinNum(int num) {
        // Any value is accepted, even one above mMaxNum, and the count is reset to it.
        mMinNum = num;
        mNum = mMinNum;
        CustomUpdate();
    }

    public int getNum() {
        return mNum;
    }

    public interface onAddPlusListener {
        void Do();
    }

}

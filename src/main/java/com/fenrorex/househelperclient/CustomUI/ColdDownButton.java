/*
 * A TextView button that, when its click listener returns true, disables itself and counts down
 * once per second, reporting each remaining second and then the end through
 * OnTimeChangedAndClickListener. A java.util.Timer thread runs CountDownTask, which posts the
 * current countStep to TickHandler and decrements it. The handler calls the listener on the thread
 * that created the button; when the posted value goes below zero, it re-enables the button and
 * resets countStep and the mIsColdDown lock. Detaching from the window cancels the Timer, and
 * attaching again restarts it while the countdown is still running.
 */
package com.fenrorex.househelperclient.CustomUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可计时的按钮
 */
public class ColdDownButton extends TextView implements View.OnClickListener {

    private OnTimeChangedAndClickListener mListener;
    private Timer mTimer;
    private Handler mHandler;
    private TimerTask mTimerTask = null;
    private int mCountTime;

    private static final int COUNT_DOWN = 0x1000;
    private boolean mIsColdDown = false; //防重复点击锁

    int countStep;

    public ColdDownButton(Context context) {
        this(context, null);
    }

    public ColdDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColdDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ColdDownButton, defStyle, 0);

        // The first and second attributes of the ColdDownButton styleable give the count length
        // (default 60) and whether to start already counting down.
        mCountTime = typedArray.getInt(0, 60);
        boolean isStartStateColdDown = typedArray.getBoolean(1, false);

        typedArray.recycle();

        // Created here, so the handler uses this thread's looper, and the listener calls it makes
        // run there.
        mHandler = new TickHandler(this);
        setOnClickListener(this);

        // countStep is the next value CountDownTask will post; it is reset to mCountTime when a
        // countdown ends.
        countStep = mCountTime;

        if (isStartStateColdDown){
            coldDown();
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedAndClickListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (!mIsColdDown) {
            // mListener must be set before the first click; the countdown starts only if it
            // returns true.
            boolean cd = mListener.onButtonClick(v);
            if (cd)
                coldDown();
        }
    }

    /**
     * 开启倒计时
     */
    private void coldDown() {
        mIsColdDown = true;
        setEnabled(false);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimerTask = new CountDownTask();
        // No initial delay: with mCountTime 60 the posts are 60, 59, ... 0 and then -1, about 61
        // seconds after the click, and -1 ends the countdown. The Timer is kept and reused by the
        // next coldDown.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattachment with a one-second delay, continuing from the countStep left
        // when the Timer was cancelled.
        if (mIsColdDown && mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new CountDownTask();
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            // Cancelling the Timer also ends its task, so no ticks are posted while detached;
            // mIsColdDown stays true so onAttachedToWindow can resume.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * 按钮点击与计时的回调
     */
    public interface OnTimeChangedAndClickListener {

        //直接处理按钮的点击事件
        boolean onButtonClick(View v);

        //如果返回TRUE，则计时类会触发onTimeChanged方法，剩余的时间，单位：秒
        void onTimeChanged(View v, int time);

        //当计时结束，会触发onTimeDown方法
        void onTimeDown(View v);
    }

    private static class TickHandler extends Handler {
        /**
         * Weak so that pending tick messages do not keep the button alive; once it is collected,
         * ticks are dropped.
         */
        private WeakReference<ColdDownButton> mReference;

        TickHandler(ColdDownButton button) {
            mReference = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                ColdDownButton view = mReference.get();
                if (view != null && view.mListener != null) {
                    int time = msg.arg1;
                    // Zero is still reported as a remaining time; only the -1 post finishes the
                    // countdown.
                    if (time >= 0) {
                        view.mListener.onTimeChanged(view, time);
                    } else {
                        view.mListener.onTimeDown(view);
                        view.setEnabled(true);
                        // Stops further ticks; the Timer itself stays for reuse.
                        view.mTimerTask.cancel();
                        view.mTimerTask = null;
                        view.countStep = view.mCountTime;
                        view.mIsColdDown = false;
                    }
                }
            }
        }
    }

    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread: the post-decrement sends the current value and prepares
            // the next one.
            mHandler.obtainMessage(COUNT_DOWN, countStep--, 0).sendToTarget();
        }
    }


}

/*
 * Shows a two-button dialog whose title, message, button labels and click listeners are collected
 * by a nested builder and applied when the view is inflated. build() hands the builder object
 * itself to a new fragment, and onCreateView reads its fields from there. The int setters turn
 * resource ids into strings right away through the builder's context, so that context must be
 * usable when they are called. The builder lives only in a plain field, not in the arguments
 * bundle, so an instance recreated by the framework has no builder and shows the inflated layout
 * unchanged.
 */
package com.fenrorex.househelperclient.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

/**
 * Two-button dialog configured through Builder. While it has a builder it cannot be cancelled,
 * so only the button listeners decide what happens next.
 */
public class MapDialogFragment extends DialogFragment {
    /**
     * Collects the dialog settings. Each setter returns the same builder for chaining, and a later
     * call to either overload of a setter replaces the earlier value.
     */
    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mLeft;
        private CharSequence mRight;
        private CharSequence mMessage;
        private View.OnClickListener mLeftListener;
        private View.OnClickListener mRightListener;

        /**
         * The context is used only to resolve string resources in the int overloads.
         */
        public Builder(Context context){

            mContext = context;
        }

        public Builder setMessage(@StringRes int msgRes) {
            mMessage = mContext.getString(msgRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(@StringRes int titleRes){
            mTitle = mContext.getString(titleRes);
            return this;
        }

        public Builder setTitle(CharSequence title){
            mTitle = title;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            mLeft = leftText;
            return this;
        }

        public Builder setLeftText(@StringRes int resId) {
            mLeft = mContext.getString(resId);
            return this;
        }

        public Builder setRightText(@StringRes int resId) {
            mRight = mContext.getString(resId);
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            mRight = rightText;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener listener) {
            mLeftListener = listener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener listener) {
            mRightListener = listener;
            return this;
        }

        /**
         * The fragment keeps a reference to this builder, not a copy. Changes made to the builder
         * after build() but before onCreateView still appear in the dialog.
         */
        public MapDialogFragment build(){
            MapDialogFragment result = new MapDialogFragment();
            result.mBuilder = this;
            return result;
        }
    }

    /**
     * Null for any instance not made by build(), including one the framework recreates.
     */
    private Builder mBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.notitle_dialog);
        // With a builder, back press and outside touches do not close the dialog. Clicking a button
        // does not dismiss it either unless that button's listener does. A recreated instance has
        // no builder and no button listeners, so it stays cancelable.
        setCancelable(mBuilder == null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.map_dialog, container, false);
        TextView titleView = (TextView) result.findViewById(R.id.title);
        TextView messageView = (TextView) result.findViewById(R.id.message);
        TextView leftView = (TextView) result.findViewById(R.id.left_button);
        TextView rightView = (TextView) result.findViewById(R.id.right_button);
        // Without a builder the views keep whatever the layout defines, and neither button gets a
        // listener. With a builder, a button whose listener was never set gets null.
        if (mBuilder != null) {
            messageView.setText(mBuilder.mMessage);
            titleView.setText(mBuilder.mTitle);
            leftView.setText(mBuilder.mLeft);
            leftView.setOnClickListener(mBuilder.mLeftListener);
            rightView.setText(mBuilder.mRight);
            rightView.setOnClickListener(mBuilder.mRightListener);
        }
        return result;
    }

}

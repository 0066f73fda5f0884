/*
 * Builds the whole dialog in code with the notitle_dialog style: a vertical white column with
 * centred 18 sp text above a row of two equal buttons. addButton wraps each listener so the dialog
 * closes first. A null listener just closes it.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

/**
 * 确认对话框：一句提示和“取消”“确定”两个按钮；任一按钮先关闭对话框，再调用对应的监听。
 */
public class UserDefinedDialog extends Dialog {

	public UserDefinedDialog(Context context, String message, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
		super(context, R.style.notitle_dialog);
		// 16 dp in pixels, used both for the outer padding and for the gap under the message.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(padding, padding, padding, padding);

		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(0xFF333333);
		text.setTextSize(18);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 0, 0, padding);
		root.addView(text);

		LinearLayout buttons = new LinearLayout(context);
		// Added first, so "取消" sits on the left and "确定" on the right.
		addButton(buttons, "取消", onCancel);
		addButton(buttons, "确定", onConfirm);
		root.addView(buttons);
		setContentView(root);
	}

	private void addButton(LinearLayout parent, String label, final View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		// A zero width with weight 1 splits the row evenly between the buttons.
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}

/*
 * Confirmation dialog for paying an order from the account balance. The factory stores the balance
 * and the amount due. onCreate inflates the layout, prints both amounts to two decimals and wires
 * the two buttons. Cancel closes the dialog, and the pay button gets the listener stored through
 * setPayBalanceListener, so that setter must run before the dialog is first shown.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.BalancePay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

public class PayBalanceDialog extends Dialog {

	private Context						mContext					= null;
	private Float						mBalance					= null;
	private Float						mPayMoney					= null;
	private View						mRootView					= null;
	private View.OnClickListener		mPayBalanceListener			= null;

	private PayBalanceDialog(Context context) {
		super(context);
	}

	private PayBalanceDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The constructors are private, so this factory is the way to get an instance. It only stores
	 * the values, and nothing is rendered until onCreate runs on the first show.
	 */
	public static PayBalanceDialog sharedInstance(Context context, Float balance, Float payMoney) {
		PayBalanceDialog dialog = new PayBalanceDialog(context, R.style.notitle_dialog);
		dialog.mContext = context;
		dialog.mBalance = balance;
		dialog.mPayMoney = payMoney;
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = getLayoutInflater().inflate(R.layout.alertdialog_pay_balance, null);
		setContentView(mRootView);

		TextView payMoney = (TextView) mRootView.findViewById(R.id.textView_PayMoney);
		// Two-decimal formatting, so a pay amount of 12.5 appears as 12.50.
		payMoney.setText(String.format("%.2f", mPayMoney));

		TextView accountMoney = (TextView) mRootView.findViewById(R.id.textView_AccountMoney);
		accountMoney.setText(String.format("%.2f元", mBalance));

		Button btnCancel = (Button) mRootView.findViewById(R.id.button_BalanceCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button btnBalancePay = (Button) mRootView.findViewById(R.id.button_BalancePay);
		// The field is read once, here at creation, so a listener set after onCreate is not
		// attached.
		btnBalancePay.setOnClickListener(mPayBalanceListener);
	}

	public void setPayBalanceListener(View.OnClickListener payBalanceListener) {
		mPayBalanceListener = payBalanceListener;
	}
}

package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Starts an Alipay payment. The order goes to the pay call on a worker thread, and its raw answer
 * comes back to the handler as what 1, for PayResult to read.
 */
public class AliPayModel {

	public static void payAliPay(final Activity act, final Handler h, String subject, String body, Float totalFee, String outTradeNo, String notifyUrl) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format("%.2f", totalFee) + "\"&notify_url=\"" + notifyUrl
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(act).pay(orderInfo);
				Message msg = Message.obtain(h, 1, result);
				h.sendMessage(msg);
			}
		}.start();
	}
}

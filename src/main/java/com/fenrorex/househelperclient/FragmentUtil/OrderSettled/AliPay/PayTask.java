package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask), which is not available:
 * no payment is made, every order is answered as failed (resultStatus 4000), in the SDK's answer
 * format. Only a test may set another status.
 */
public class PayTask {
	static String sResultStatus = "4000";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + sResultStatus + "};memo={支付宝支付不可用};result={}";
	}
}

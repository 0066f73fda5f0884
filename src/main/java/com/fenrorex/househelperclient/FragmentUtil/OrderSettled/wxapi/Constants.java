/*
 * Holds the WeChat app id, merchant id and API key strings; AppRegister reads the app id.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.wxapi;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";

	// TODO 这个API_KEY是商家在初始化支付请求时加密使用的，请妥善保管，切忌不要放在APP端，建议将支付请求放在服务器端请求。
	public static final String API_KEY = "YOUR_API_KEY";
}

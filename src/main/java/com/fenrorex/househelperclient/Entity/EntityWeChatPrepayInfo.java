/*
 * Gson target for the WeChat Pay prepay parameters returned by the server: nonce, partner id,
 * timestamp, signature, prepay id, package and open id, all kept as strings.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EntityWeChatPrepayInfo extends Entity {
	@SerializedName("nonceStr")
	@Expose
	public String nonceStr;

	@SerializedName("partnerId")
	@Expose
	public String partnerId;

	@SerializedName("timeStamp")
	@Expose
	public String timeStamp;

	@SerializedName("sign")
	@Expose
	public String sign;

	@SerializedName("prepayId")
	@Expose
	public String prepayId;


	/**
	 * "package" is a Java keyword, hence the different field name.
	 */
	@SerializedName("package")
	@Expose
	public String packageStr;

	@SerializedName("openID")
	@Expose
	public String openId;

}

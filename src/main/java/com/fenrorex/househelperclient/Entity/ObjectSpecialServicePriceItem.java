/*
 * One priced special-service entry, with photo, content, price, unit and id kept as strings; both
 * EntitySpecialServicePriceList classes use it for their rows.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectSpecialServicePriceItem {

	@SerializedName("photo")
	@Expose
	public String servicePhoto;

	@SerializedName("content")
	@Expose
	public String serviceContent;

	@SerializedName("price")
	@Expose
	public String servicePrice;

	@SerializedName("unit")
	@Expose
	public String serviceUnit;

	@SerializedName("id")
	@Expose
	public String serviceId;



}

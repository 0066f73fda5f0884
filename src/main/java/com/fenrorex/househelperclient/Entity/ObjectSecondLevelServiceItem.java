/*
 * Gson target for a service entry with photo, price, unit, name and id; its orderitem array holds
 * entries of the same type, so the data can nest to any depth as a tree.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjectSecondLevelServiceItem {

	/**
	 *  photo
	 *  price
	 *  unit
	 *  content
	 *  id
	 *  orderitem
	 */

	@SerializedName("photo")
	@Expose
	public String servicePhoto;

	@SerializedName("price")
	@Expose
	public String servicePrice;

	@SerializedName("unit")
	@Expose
	public String serviceUnit;

	@SerializedName("content")
	@Expose
	public String serviceName;

	@SerializedName("id")
	@Expose
	public String serviceId;

	@SerializedName("orderitem")
	@Expose
	public List<ObjectSecondLevelServiceItem> serviceItemList;
}

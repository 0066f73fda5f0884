/*
 * Describes the special-offer list response that Gson fills from JSON: the "rows" array becomes a
 * list of ObjectSpecialOfferItem, and each item maps one offer's photo, content, description,
 * price, unit factor, activity dates, unit bounds, link type and purchase limits. Every value,
 * numeric and date-like ones included, is kept as a String, so no parsing or conversion happens
 * here.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 特惠服务列表
 */

public class EntitySepcialOfferList extends Entity {
	@SerializedName("rows")
	@Expose
	public List<ObjectSpecialOfferItem> result;

	public static class ObjectSpecialOfferItem {
		@SerializedName("Photo")
		@Expose
		public String slaeImage;
		@SerializedName("InstrallContent")
		@Expose
		public String slaeName;
		@SerializedName("Description")
		@Expose
		public String slaeDescription;
		@SerializedName("ID")
		@Expose
		public String slaeId;
		@SerializedName("Price")
		@Expose
		public String slaePrice;
		/**
		 * The JSON key is PriceFactor, although the field is named as a unit.
		 */
		@SerializedName("PriceFactor")
		@Expose
		public String slaeUnit;
		@SerializedName("ExplainUrl")
		@Expose
		public String slaeExplainUrl;
		@SerializedName("ActivityEndDate")
		@Expose
		public String slaeEndTime;
		@SerializedName("ActivityStartDate")
		@Expose
		public String slaeStartTime;
		@SerializedName("Spread")
		@Expose
		public String slaeSpread;
		@SerializedName("UnitMax")
		@Expose
		public String slaeUnitMax;
		@SerializedName("UnitMin")
		@Expose
		public String slaeUnitMin;
		@SerializedName("LinkType")
		@Expose
		public String slaeLinkType;
		@SerializedName("NumFrequency")
		@Expose
		public String slaeNumFrequency;
		@SerializedName("NumLimit")
		@Expose
		public String slaeNumLimit;

		@SerializedName("ContentID")
		@Expose
		public String serviceId;
	}
}

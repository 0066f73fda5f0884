/*
 * Holds the service-address list response and caches it locally. serialize replaces every row of
 * the ServiceAddress table with the received items, then stores the default address id and the
 * logged-in phone in shared preferences. deserialize rebuilds the object from that cache. The
 * stored DefaultAddressId acts as the marker that a cache exists, so deserialize succeeds only
 * when that key is found in preferences.
 */
package com.fenrorex.househelperclient.Entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.DBHelper;
import com.fenrorex.househelperclient.Engine.SharePrefHelper;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public class EntityServiceAddress extends Entity {

	@SerializedName("rows")
	@Expose
	public List<ServiceAddressItem> serviceAddressItemList;

	@SerializedName("DefaultAddressId")
	@Expose
	public String defaultAddressID;

	@Override
	public boolean serialize(Context context) {
		// Without a list nothing is written, and the existing cache stays untouched.
		if (serviceAddressItemList == null)
			return false;
		// Deleting first makes the table match the response exactly, so addresses absent from the
		// response do not linger.
		DBHelper.getInstance(context).deleteAll(ServiceAddressItem.class);
		DBHelper.getInstance(context).addRows(serviceAddressItemList, ServiceAddressItem.class);
		SharePrefHelper.getInstance(context).putString("DefaultAddressId", defaultAddressID);
		FuncPartLogin login = (FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin");
		String phone = login.getPhone();
		// An empty phone leaves any earlier currentUser value in place.
		if (!TextUtils.isEmpty(phone))
			SharePrefHelper.getInstance(context).putString("currentUser", phone);
		return true;
	}

	@Override
	public boolean deserialize(Context context) {
		String serviceItemId = SharePrefHelper.getInstance(context).getString("DefaultAddressId", null);
		// A missing default id returns false even if the table still holds rows.
		if (serviceItemId != null) {
			defaultAddressID = serviceItemId;
			serviceAddressItemList = DBHelper.getInstance(context).queryForAll(ServiceAddressItem.class);
			return true;
		}
		return false;
	}


	@DatabaseTable(tableName = "ServiceAddress")
	public static class ServiceAddressItem implements Serializable {

		@DatabaseField(id = true)
		@SerializedName("Id")
		@Expose
		public String id;

		@DatabaseField(canBeNull = false)
		@SerializedName("Address")
		@Expose
		public String address;

		@DatabaseField(canBeNull = false)
		@SerializedName("CityCode")
		@Expose
		public String cityCode;

		@DatabaseField(canBeNull = false)
		@SerializedName("ContactName")
		@Expose
		public String contactName;

		@DatabaseField(canBeNull = false)
		@SerializedName("ContactPhone")
		@Expose
		public String contactPhone;

		@DatabaseField(canBeNull = false)
		@SerializedName("HouseCode")
		@Expose
		public String houseCode;

		@DatabaseField(canBeNull = false)
		@SerializedName("Latitudes")
		@Expose
		public String latitude;

		@DatabaseField(canBeNull = false)
		@SerializedName("Longitude")
		@Expose
		public String longitude;

		public boolean isDefaultAddress;

	}

}

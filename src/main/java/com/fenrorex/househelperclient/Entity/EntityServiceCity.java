/*
 * Carries the service city list with its version and caches both. serialize adds the cities to the
 * ServiceCity table, keyed by city code, and saves the version under CityVersion; deserialize
 * reads them back. The fields carry @Since(1.0), so a Gson instance set to a version below 1.0
 * skips them.
 */
package com.fenrorex.househelperclient.Entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.fenrorex.househelperclient.Engine.DBHelper;
import com.fenrorex.househelperclient.Engine.SharePrefHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

public class EntityServiceCity extends Entity {

	@SerializedName("CityVersion")
	@Since(1.0)
	@Expose
	public String version;

	@SerializedName("CityList")
	@Since(1.0)
	@Expose
	public List<ServiceCityItem> serviceCityItemList;

	@DatabaseTable(tableName = "ServiceCity")
	public static class ServiceCityItem {

		@DatabaseField(id = true)
		@SerializedName("Code")
		@Since(1.0)
		@Expose
		public String code;

		@DatabaseField(canBeNull = false)
		@SerializedName("Name")
		@Since(1.0)
		@Expose
		public String name;

	}

	@Override
	public boolean serialize(Context context) {
		DBHelper.getInstance(context).addRows(serviceCityItemList, ServiceCityItem.class);
		SharePrefHelper.getInstance(context).putString("CityVersion", version);
		return true;
	}

	@Override
	public boolean deserialize(Context context) {
		serviceCityItemList = DBHelper.getInstance(context).queryForAll(ServiceCityItem.class);
		// A missing stored version reads as "0.0", and this method returns true even when the
		// table is empty.
		version = SharePrefHelper.getInstance(context).getString("CityVersion", "0.0");
		return true;
	}


}

/*
 * Gson target for a service-type list response: each entry of the "rows" array becomes a
 * ServiceTypeItem holding its ID and name as strings.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntityServiceType extends Entity {
	@SerializedName("rows")
	@Expose
	public List<ServiceTypeItem> serviceTypeItems;
	public static class ServiceTypeItem{
		@SerializedName("ID")
		@Expose
		public String id;
		@SerializedName("Name")
		@Expose
		public String name;
	}
}

/*
 * Same structure as EntitySpecialServicePriceList1: the "rows" array deserializes into
 * ObjectSpecialServicePriceItem entries.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntitySpecialServicePriceList2 extends Entity {

	@SerializedName("rows")
	@Expose
	public List<ObjectSpecialServicePriceItem> rows;

}

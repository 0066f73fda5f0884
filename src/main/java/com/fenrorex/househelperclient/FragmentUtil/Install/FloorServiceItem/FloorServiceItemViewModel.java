/*
 * Formats one floor-price item for a list row: its price text, and whether the shared order info
 * already holds that item's service.
 */
package com.fenrorex.househelperclient.FragmentUtil.Install.FloorServiceItem;

import com.fenrorex.househelperclient.Entity.EntityFloorPriceList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class FloorServiceItemViewModel implements ItemPresentationModel<EntityFloorPriceList.ObjectFloorItem> {

    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    private EntityFloorPriceList.ObjectFloorItem item;

    /**
     * The price is parsed as a float and truncated to an int, so servicePrice "12.8" gives
     * "12元/㎡". When serviceContent is set, it comes first on its own line.
     */
    public String getTextPriceHourlyWorker() {
        if (item.serviceContent != null) {
            return item.serviceContent + "\n" +
                    String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/㎡";
        } else {
            String str = String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/㎡";
            return str;
        }
    }

    public Boolean getCheckPriceHourlyWorker() {
        // The item counts as selected when mapService has a non-null value for its serviceId.
        if (info.mapService.get(item.serviceId) == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void updateData(EntityFloorPriceList.ObjectFloorItem objectFloorItem, ItemContext itemContext) {
        // Must run before either getter is called, because item starts out null.
        item = objectFloorItem;
    }
}

/*
 * Supplies one row of the price list, whose text and checked state come from the item and from the
 * shared order info's selected services.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem;

import com.fenrorex.househelperclient.Entity.EntityHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class HourlyWorkerItemViewModel implements ItemPresentationModel<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> {

    private EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem item;
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    public String getTextPriceHourlyWorker() {
        // The price is cut to whole units, not rounded; "35.8" becomes "35元/小时".
        return String.valueOf((int)Float.parseFloat(item.price)) + "元/小时";
    }

    public Boolean getCheckPriceHourlyWorker() {
        // Checked when the shared order's selected services hold an entry for this item's id.
        return (info.mapService.get(item.id) != null);
    }

    @Override
    public void updateData(EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem bean, ItemContext itemContext) {
        // Both getters read this item, so updateData must run first.
        item = bean;
    }
}

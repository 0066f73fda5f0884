/*
 * Formats one special-service price item for a list row and reports whether that service is
 * already in the shared order info. updateData has to run before either getter, because item
 * starts null.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SpecialServiceHignItemViewModel implements ItemPresentationModel<ObjectSpecialServicePriceItem> {
    private ObjectSpecialServicePriceItem item;
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    public String getTextPriceHourlyWorker() {
        if (item.serviceContent != null) {
            if (item.serviceUnit != null) {
                // The price is parsed as a float and cast to int, which drops the fraction:
                // content "A", price "80.5" and unit "次" give "A", a line break, then "80元/次".
                // Without a unit, the per-㎡ suffix is used instead.
                return item.serviceContent + "\n" + String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/" + item.serviceUnit;
            } else {
                return item.serviceContent + "\n" + String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/㎡";
            }
        } else {
            return String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/㎡";
        }
    }

    public Boolean getCheckPriceHourlyWorker() {
        // The row is checked exactly when the shared map holds a non-null value for this item's
        // serviceId.
        return info.mapService.get(item.serviceId) != null;
    }

    @Override
    public void updateData(ObjectSpecialServicePriceItem bean, ItemContext itemContext) {
        item = bean;
    }
}

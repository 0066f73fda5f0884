/*
 * Builds the short price label and the checked state for a special-service list row, reading
 * selection from the shared order info. updateData supplies the item that both getters
 * dereference.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SpecialServiceLowItemViewModel implements ItemPresentationModel<ObjectSpecialServicePriceItem> {
    private ObjectSpecialServicePriceItem item;
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    public String getTextPriceHourlyWorker() {
        // Both content and unit must be present, yet only the unit is shown: price "120.9" with
        // unit "台" gives "120元/台". Otherwise the label is empty.
        if (item.serviceContent != null && item.serviceUnit != null) {
            return String.valueOf((int) Float.parseFloat(item.servicePrice)) + "元/" + item.serviceUnit;
        } else {
            return "";
        }
    }

    public Boolean getCheckPriceHourlyWorker() {
        return info.mapService.get(item.serviceId) != null;
    }

    @Override
    public void updateData(ObjectSpecialServicePriceItem bean, ItemContext itemContext) {
        item = bean;
    }
}

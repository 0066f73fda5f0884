/*
 * Turns one selected service item into three display strings for a list row: its name, its
 * quantity and its line total. The binding framework passes each item in through updateData, and
 * every getter reads from the item stored there.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevel2ServiceItem;

import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SecondLevel2ServiceItemViewModel implements ItemPresentationModel<ObjectSecondLevelService.ServiceItem>
{
    private ObjectSecondLevelService.ServiceItem serviceItem;


    public String getTextSecondLevel2ServiceItem()
    {
        return serviceItem.sServiceName;
    }

    public String getTextSecondLevel2ServiceItemNum()
    {
        return String.valueOf(serviceItem.nServiceNum);
    }

    public String getTextSecondLevel2ServiceItemPrice()
    {
        // An int times a float gives a float, so a quantity of 3 at 25.5 yields 76.5 and is shown
        // as "76.5", while 2 at 25.0 is shown as "50.0".
        return String.valueOf(serviceItem.nServiceNum * serviceItem.fServicePrice);
    }


    @Override
    public void updateData(ObjectSecondLevelService.ServiceItem bean, ItemContext itemContext)
    {
        // Each getter reads this field, so it must be set here before any getter runs.
        this.serviceItem = bean;
    }

}

/*
 * Backs one row of the second-level shopping cart. It shows a service item's name, count and total
 * price, and its add, minus and delete buttons change the count and the shared cart map, where
 * entries are keyed by the item's service id. updateData must run before any getter or button,
 * since all of them read the item it sets. Each change posts the item on the default EventBus.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ShoppingCartItem;

import android.view.View;

import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;

import de.greenrobot.event.EventBus;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

/**
 * Descriptipon :二级类目购物车中item的viewmodel
 */
public class ShoppingCartItemViewModel implements ItemPresentationModel<ObjectSecondLevelService.ServiceItem> {
    private ItemContext context;
    private ObjectSecondLevelService.ServiceItem item;
    /**
     * A shared instance, so every row edits the same mapList.
     */
    private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();
    private int visibleOperation = View.VISIBLE;

    public void btnClickServiceItemAdd() {
        item.nServiceNum++;
        // Putting again under the same id keeps a single entry per service.
        service.mapList.put(item.sServiceId, item);
        EventBus.getDefault().post(item);
    }

    public void btnClickServiceItemMinus() {
        // A count of 1 or less removes the entry instead of dropping to 0, and the item's own
        // count is left unchanged.
        if (1 >= item.nServiceNum) {
            service.mapList.remove(item.sServiceId);
        } else {
            item.nServiceNum--;
            service.mapList.put(item.sServiceId, item);
        }

        EventBus.getDefault().post(item);
    }

    public void btnClickServiceItemDelete() {
        service.mapList.remove(item.sServiceId);
        EventBus.getDefault().post(item);
    }

    public Integer getVisibleOperation() {
        return visibleOperation;
    }

    public String getTextServiceItemNum() {
        return String.valueOf(item.nServiceNum);
    }

    public String getTextServiceItemAllPrice() {
        // Count times unit price; for example 3 times 20 gives 60 before String.valueOf turns it
        // into text.
        return String.valueOf(item.nServiceNum * item.fServicePrice);
    }

    public String getTextServiceItemName() {
        return item.sServiceName;
    }

    /**
     * Only flips between VISIBLE and GONE; the new value is read back through getVisibleOperation.
     */
    public void onLayoutClickShowOrHideOperation() {
        if (visibleOperation == View.VISIBLE) {
            visibleOperation = View.GONE;
        } else {
            visibleOperation = View.VISIBLE;
        }

        EventBus.getDefault().post(item);
    }

    @Override
    public void updateData(ObjectSecondLevelService.ServiceItem bean, ItemContext itemContext) {
        item = bean;
        context = itemContext;
    }
}

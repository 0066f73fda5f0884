/*
 * Backs the shopping cart popup's list with the contents of the shared selected-service store.
 * Each read of the list property copies the store's current entries into a new list, and
 * ShoppingCartItemViewModel wraps each row. refreshShoppingCartList fires a change on that
 * property so the bound view reads it again.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ShoppingCartItem.ShoppingCartItemViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ShoppingCartPopupWindowViewModel implements HasPresentationModelChangeSupport
{

    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    /**
     * Only the store object is cached here. Because the getter reads service.mapList on every
     * call, a map swapped in by resetData is still seen.
     */
    private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();


    @ItemPresentationModel(value = ShoppingCartItemViewModel.class)
    public List<ObjectSecondLevelService.ServiceItem> getShoppingcartServiceItemList()
    {
        // Building a fresh list on each call means a returned list does not follow later changes
        // to the map. Its order follows HashMap iteration, not the order in which items were
        // added.
        List<ObjectSecondLevelService.ServiceItem> serviceItemList = new ArrayList<ObjectSecondLevelService.ServiceItem>();
        for(Map.Entry<String, ObjectSecondLevelService.ServiceItem> entry : service.mapList.entrySet()) {
            serviceItemList.add(entry.getValue());
        };
        return serviceItemList;
    }


    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport()
    {
        return changeSupport;
    }

    public void refreshShoppingCartList()
    {
        // This name must match the getter name without "get" and with a lowercase first letter, or
        // the bound list will not reload.
        changeSupport.firePropertyChange("shoppingcartServiceItemList");
    }

}

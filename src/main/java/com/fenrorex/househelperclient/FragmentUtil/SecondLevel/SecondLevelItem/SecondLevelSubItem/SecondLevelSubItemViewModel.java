/*
 * Presents one service item row to RoboBinding: updateData stores the row's bound data, and the
 * name and price getters read from it for the layout. The other getters return constant values.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelSubItem;

import android.view.View;

import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommitViewModel;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SecondLevelSubItemViewModel  implements ItemPresentationModel<SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData>
{
    /**
     * Null until updateData runs. The getters dereference it and its item without checks, so they
     * need updateData to have been called first.
     */
    private SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData itemUIData;
    //小项目名
    public String getTextSubServiceItemName()
    {
        return itemUIData.item.serviceName;
    }
    //小项目价格
    public String getTextSubServiceItemPrice()
    {
        // Formats to two decimals with the yuan sign, e.g. 12.5 becomes "12.50元". The %.2f
        // conversion accepts only a numeric servicePrice.
        return String.format("%.2f元",itemUIData.item.servicePrice);
    }

    public Integer getVisibleSubServiceItemInitView()
    {

        return View.VISIBLE;
    }

    public void onBtnClickAddSubServiceItem()
    {

    }
    public Integer getVisibleSubServiceItemAddService()
    {
        return View.VISIBLE;
    }

    public Boolean getEnableAddButton()
    {
        return true;
    }

    public String getServicenumByButton()
    {
        return String.valueOf(1);
    }

    public Boolean getEnableMinusButton()
    {
        return true;
    }
    public void onBtnClickAdd()
    {

    }
    public void onBtnClickMinus()
    {

    }

    @Override
    public void updateData(SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData bean, ItemContext itemContext) {
        // Only the reference is replaced, so the getters always reflect the latest bean passed in.
        itemUIData = bean;
    }

}

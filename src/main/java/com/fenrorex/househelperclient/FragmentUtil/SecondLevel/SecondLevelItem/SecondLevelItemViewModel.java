/*
 * Presents one service row from the row's SecondLevelServiceItemUIData: RoboBinding calls
 * updateData with the row object, then the getters derive text, visibility and enabled flags from
 * it. Whether listSubItem is non-null and non-empty decides nearly every branch. Rows with
 * sub-items only expand or collapse, while rows without them track a selected count. The click
 * handlers change that same object in place and post it on the default EventBus; no
 * property-change event is fired here. Every getter dereferences itemUIData, so none may run
 * before updateData.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem;

import android.view.View;

import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelSubItem.SecondLevelSubItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommitViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

public class SecondLevelItemViewModel implements ItemPresentationModel<SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData> {
    private SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData itemUIData;
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    /**
     * Each element of the returned list is bound with SecondLevelSubItemViewModel; the live list
     * is returned and may be null.
     */
    @org.robobinding.annotation.ItemPresentationModel(value = SecondLevelSubItemViewModel.class)
    public List<SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData> getSubServiceItemList(){
        return itemUIData.listSubItem;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its layout space on rows without
     * sub-items.
     */
    public Integer getVisibleIsHasSubItems(){
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){
            return View.VISIBLE;
        }else {
            return View.INVISIBLE;
        }
    }
    /**
     * With sub-items, checked means the sub-list is collapsed: a VISIBLE list gives false and any
     * other value gives true. Rows without sub-items stay true.
     */
    public Boolean getCheckedIsHasSubItems(){
        Boolean result = true;
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){
            if(itemUIData.visibleShowServiceSubItemsListView == View.VISIBLE){
                result = false;
            }else {
                result = true;
            }
        }
        return result;
    }

    public String getTextServiceItemName(){
        return itemUIData.item.serviceName;
    }

    /**
     * servicePrice is parsed and printed to two decimals, e.g. "12.5" gives "12.50元起" with
     * sub-items and "12.50元" without. A non-numeric or null price throws.
     */
    public String getTextServiceItemPrice(){
        String result;

        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){
            result = String.format("%.2f元起",Float.parseFloat(itemUIData.item.servicePrice));
        }else {
            result = String.format("%.2f元",Float.parseFloat(itemUIData.item.servicePrice));
        }
        return result;
    }

    public Integer getVisibleAddServiceNumByButton(){
        return itemUIData.visibleShowAddNumByButton;
    }


    /**
     * Has the same effect as onBtnClickAdd: the count rises only when the row has no sub-items and
     * its count controls are visible.
     */
    public void onBtnClickAddServiceItem(){
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){
            //需要选择子项,不响应加item

        }else {
            if(itemUIData.visibleShowAddNumByButton == View.VISIBLE){
                //已加入购物车中
                itemUIData.serviceSeletedNum++;
                EventBus.getDefault().post(itemUIData);
            }
        }
    }

    /**
     * For rows without sub-items, this is the inverse of visibleShowAddNumByButton.
     */
    public Integer getVisibleIsUnHasSubItems(){
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){
            //需要选择子项
            return View.INVISIBLE;
        }else {
            //不需要选择子项
            if(itemUIData.visibleShowAddNumByButton == View.VISIBLE){
                //已加入购物车中
                return View.INVISIBLE;
            }else {
                //未加入购物车
                return View.VISIBLE;
            }
        }
    }

    public Boolean getEnableAddButton(){
        return true;
    }

    /**
     * Toggles the sub-list between VISIBLE and INVISIBLE; any non-VISIBLE value, such as GONE,
     * becomes VISIBLE. Rows without sub-items ignore the click and post nothing.
     */
    public void onLayoutClickShowSubServiceItemList(){


        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0 && itemUIData.visibleShowServiceSubItemsListView == View.VISIBLE){
            itemUIData.visibleShowServiceSubItemsListView = View.INVISIBLE;
            EventBus.getDefault().post(itemUIData);
        }else if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0 && itemUIData.visibleShowServiceSubItemsListView != View.VISIBLE){
            itemUIData.visibleShowServiceSubItemsListView = View.VISIBLE;
            EventBus.getDefault().post(itemUIData);
        }
    }

    public Integer getVisibleServiceSubItemList(){
        return itemUIData.visibleShowServiceSubItemsListView;
    }

    public String getServicenumByButton() {
        return String.valueOf(itemUIData.serviceSeletedNum);
    }

    /**
     * Minus is enabled only for a positive count; onBtnClickMinus itself decrements without
     * checking the count.
     */
    public Boolean getEnableMinusButton(){
        if(itemUIData.serviceSeletedNum > 0){
            return true;
        }else {
            return false;
        }

    }

    public void onBtnClickAdd() {
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){

        }else {
            if(itemUIData.visibleShowAddNumByButton == View.VISIBLE){
                itemUIData.serviceSeletedNum++;
                EventBus.getDefault().post(itemUIData);
            }
        }
    }

    public void onBtnClickMinus() {
        if(itemUIData.listSubItem != null && itemUIData.listSubItem.size() > 0){

        }else {
            if(itemUIData.visibleShowAddNumByButton == View.VISIBLE){
                itemUIData.serviceSeletedNum--;
                EventBus.getDefault().post(itemUIData);
            }
        }
    }

    /**
     * Stores the reference, not a copy, so the handlers' changes land in the caller's object;
     * itemContext is not used.
     */
    @Override
    public void updateData(SecondLevelOrderCommitViewModel.SecondLevelServiceItemUIData bean, ItemContext itemContext) {
        itemUIData = bean;
    }
}
